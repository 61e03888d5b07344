package constants.strings;

public class CaptureServiceStrings {
    public static String LOG_TAG = "CaptureService";
}
