package constants.strings;

public class ConstantsHolder {
    public static String PREF_KEY = "bluetooth_syokaizumi";
}
