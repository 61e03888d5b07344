package constants.strings;

public class StatusBarStrings {
    public static String HEIGHT_DIMEN_NAME = "status_bar_height";
}
