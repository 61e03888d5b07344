package constants.strings;

public class NavigationBarStrings {
    public static String CUT_PREF_KEY = "navigation_bar_cut";
}
