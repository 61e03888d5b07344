package constants.strings;

public class QuickSettingTileStrings {
    public static String LOG_TAG = "QuickSettingTileService";
}
