package app.strings;

/**
 * Fields are public, static and not final, so any code can reassign them. Uses elsewhere go by
 * field name.
 */
public class TeamLogStrings {
    public static String ALXjDfKdkaHEcqO = "Required field \"duration\" missing.";
    /**
     * Ends in ": ", so it reads as a prefix with a value after it.
     */
    public static String BUjaqP = "byteCount < 0: ";
    public static String CldTjATyPSU = "expect";
    public static String DCdGThlrSfpLDMY = "Required field \"message\" missing.";
    public static String DQaSRROvTn = "Required value for 'description' is null";
    public static String FRZdpvbCcH = "data_placement_restriction_change_policy";
    public static String FkkQJyCinTkpt = "domain_invites_set_invite_new_user_pref_to_yes";
    public static String GChMya = "db";
    public static String OKsjGuBEaY = "FragmentManager";
    public static String OfvtsoIZqpd = "Cannot set vertical offset for MODE_DIALOG, ignoring";
    public static String PGKidrYFDZ = "offset < 0 or length > str.length";
    public static String QCFgLAYQO = "source";
    public static String Quil = "Required value for 'displayName' is null";
    public static String RJlAZ = "team_encryption_key_delete_key";
    /**
     * Same text as a field in ParseErrorStrings, but the two are independent.
     */
    public static String TSd = "Required field \"description\" missing.";
    public static String UHhsWyPu = "Fragment ";
    public static String UXxBUmyM = "ENUM_LIST_PACKED";
    public static String WchEeURREnaXU = "shared_folder_transfer_ownership";
    public static String YCl = ", Size:";
    public static String ZQEjySD = "CLOSED";
    public static String blVIjk = "description";
    public static String bzDMTKnZTlEU = "IconCompat";
    public static String caGHsjxzXtv = "OTHER";
    public static String ccpdIJjeJYFma = "*gcore*:";
    /**
     * Format string with one %s, so String.format needs exactly one argument.
     */
    public static String flKVzbrDu = "Required parameter %s must be specified";
    public static String hEDG = "";
    public static String jbrB = "team_profile_remove_logo";
    public static String jgFajDMBsU = "team_display_name";
    /**
     * This is the text "false", not a boolean, so compare it with equals.
     */
    public static String mdRLGHF = "false";
    public static String nbmlcO = "SHARED_CONTENT_CLAIM_INVITATION";
    public static String ojGN = "2/paper/folders/create";
    public static String qXknwjWhrk = "SF_TEAM_JOIN_FROM_OOB_LINK_DETAILS";
    public static String qxPFGhbbAt = ", mLayoutDirection=";
    public static String sHhYwYZ = "androidx.view.accessibility.AccessibilityNodeInfoCompat.EXPANDED_STATE_KEY";
    public static String trLclvHzHqDkjh = "measurement.sgtm.service_upload_apps_list";
    public static String yROf = "com.google.android.gms.measurement.google_measurement_service";
    public static String zJCT = "context";
}
