package constants.strings;

public class CaptureUriStrings {
    public static String PREF_KEY = "capture_uri";
}
