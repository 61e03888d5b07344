/*
 * Holds shared text, request keys, route paths and tag names as static strings for other code to
 * read by field name. No field has an initializer, so each field stays null until class
 * initialization runs the static block. The JVM runs that block once, on the first outside access
 * to any of these fields, so outside readers see the assigned text. The class has no methods, and
 * its only state is these fields, which any code may overwrite.
 */
package app.strings;

/**
 * Shared text lives in public static fields that are not final, assigned once in the static block
 * below. Some fields hold identical text but stay independent, so reassigning one never changes
 * another.
 */
public class AuthStrings {
    public static String MAIN_THREAD_DEADLOCK_MESSAGE;
    public static String TO_KEY;
    public static String GRANT_TYPE_KEY;
    public static String ENDED_ENTERPRISE_ADMIN_SESSION_DEPRECATED;
    public static String PROFILE_SCOPE;
    public static String NO_PERMISSION_TAG;
    public static String NO_PASSWORD_LINK_GEN_REPORT_FAILED;
    public static String PREVIOUS_VALUE_NULL_MESSAGE;
    public static String GET_TOKEN_CALL;
    public static String PAPER_FOLDER_TEAM_INVITE;
    public static String TOKEN_REVOKE_ROUTE;
    public static String UNKNOWN_NIGHT_MODE_MESSAGE;
    public static String SHARED_CONTENT_REQUEST_ACCESS_TAG_ERROR;
    public static String MEMBER_ERROR;
    public static String ENTRY_KEY;
    public static String SHOWCASE_EDITED;
    public static String DECODER_PARAM;
    public static String NO_SUBTYPE_TAG_PREFIX;
    public static String CHANGED_ENTERPRISE_CONNECTED_TEAM_STATUS;
    public static String DEVICE_APPROVALS_CHANGE_DESKTOP_POLICY;
    public static String MUST_NOT_HOLD_LOCK_ON;
    public static String NO_SUBTYPE_TAG_PREFIX_2;
    public static String ILLEGAL_SYNTAX_MESSAGE;
    public static String BACKUP_ADMIN_INVITATION_SENT_TAG_ERROR;
    public static String DR_KEY;
    public static String VALUE_NULL_MESSAGE;
    public static String SID_PARAM;
    public static String UNSHARE;
    public static String INTENT_MISSING_MESSAGE;
    public static String APP_STORE;
    public static String INCOMPLETE_INITIALIZATION_MESSAGE;
    public static String QUOTE;
    public static String PC_PARAM;
    public static String TRUST_MANAGER_PARAM;
    public static String PATH_SEGMENT_ENCODE_SET;
    public static String PLAY_SERVICES_INVALID_MESSAGE;
    public static String RECTANGLE_SHAPE_PREFIX;
    public static String USE_SIDE_CHANNEL_KEY;
    public static String INVITE_EDITOR;
    public static String GROUPS_ITEM_NULL_MESSAGE;
    public static String CONFIGURATION_KEY;
    public static String OTHER_TAG;

    static {
        // Assignments run top to bottom within one initialization, so code in this block that read
        // a field before that field's own assignment would still see null.
        AuthStrings.MAIN_THREAD_DEADLOCK_MESSAGE = "Calling this from your main thread can lead to deadlock";
        AuthStrings.TO_KEY = "to";
        AuthStrings.GRANT_TYPE_KEY = "grant_type";
        AuthStrings.ENDED_ENTERPRISE_ADMIN_SESSION_DEPRECATED = "ENDED_ENTERPRISE_ADMIN_SESSION_DEPRECATED";
        AuthStrings.PROFILE_SCOPE = "profile";
        AuthStrings.NO_PERMISSION_TAG = "no_permission";
        AuthStrings.NO_PASSWORD_LINK_GEN_REPORT_FAILED = "NO_PASSWORD_LINK_GEN_REPORT_FAILED";
        AuthStrings.PREVIOUS_VALUE_NULL_MESSAGE = "Required value for 'previousValue' is null";
        // The parentheses and the three dots are literal characters in the value, not a format
        // placeholder.
        AuthStrings.GET_TOKEN_CALL = "getToken(...)";
        AuthStrings.PAPER_FOLDER_TEAM_INVITE = "PAPER_FOLDER_TEAM_INVITE";
        // The route has no leading slash, so whatever base path is placed in front of it has to
        // supply the separating slash.
        AuthStrings.TOKEN_REVOKE_ROUTE = "2/auth/token/revoke";
        AuthStrings.UNKNOWN_NIGHT_MODE_MESSAGE = "Unknown value set for night mode. Please use one of the MODE_NIGHT values from AppCompatDelegate.";
        // The text ends with "Tag." so that a tag name appended directly after the dot completes
        // the message.
        AuthStrings.SHARED_CONTENT_REQUEST_ACCESS_TAG_ERROR = "Invalid tag: required Tag.SHARED_CONTENT_REQUEST_ACCESS_DETAILS, but was Tag.";
        AuthStrings.MEMBER_ERROR = "MEMBER_ERROR";
        AuthStrings.ENTRY_KEY = "entry";
        AuthStrings.SHOWCASE_EDITED = "showcase_edited";
        AuthStrings.DECODER_PARAM = "decoder";
        // This field and NO_SUBTYPE_TAG_PREFIX_2 hold the same text. Both end with an opening quote that
        // QUOTE can close.
        AuthStrings.NO_SUBTYPE_TAG_PREFIX = "No subtype found that matches tag: \"";
        AuthStrings.CHANGED_ENTERPRISE_CONNECTED_TEAM_STATUS = "changed_enterprise_connected_team_status";
        AuthStrings.DEVICE_APPROVALS_CHANGE_DESKTOP_POLICY = "device_approvals_change_desktop_policy";
        // The leading and trailing spaces let this text sit between two names.
        AuthStrings.MUST_NOT_HOLD_LOCK_ON = " MUST NOT hold lock on ";
        AuthStrings.NO_SUBTYPE_TAG_PREFIX_2 = "No subtype found that matches tag: \"";
        AuthStrings.ILLEGAL_SYNTAX_MESSAGE = "illegal syntax";
        // Follows the same shape as SHARED_CONTENT_REQUEST_ACCESS_TAG_ERROR: the required tag is
        // fixed in the text and the actual tag name goes right after the final dot, so appending
        // OTHER yields "...but was Tag.OTHER".
        AuthStrings.BACKUP_ADMIN_INVITATION_SENT_TAG_ERROR = "Invalid tag: required Tag.BACKUP_ADMIN_INVITATION_SENT, but was Tag.";
        AuthStrings.DR_KEY = "dr";
        AuthStrings.VALUE_NULL_MESSAGE = "Value is null";
        // The leading underscore belongs to the value; SID_PARAM and PC_PARAM both keep it.
        AuthStrings.SID_PARAM = "_sid";
        AuthStrings.UNSHARE = "UNSHARE";
        AuthStrings.INTENT_MISSING_MESSAGE = "Make sure that an intent was provided to class instantiation.";
        AuthStrings.APP_STORE = "app_store";
        AuthStrings.INCOMPLETE_INITIALIZATION_MESSAGE = "Crashlytics detected incomplete initialization on previous app launch. Will initialize synchronously.";
        // Closes the quote that NO_SUBTYPE_TAG_PREFIX opens: that prefix, then a tag such as abc,
        // then QUOTE gives No subtype found that matches tag: "abc".
        AuthStrings.QUOTE = "\"";
        AuthStrings.PC_PARAM = "_pc";
        AuthStrings.TRUST_MANAGER_PARAM = "trustManager";
        // The Java escapes give 11 characters: space, ", #, <, >, \, ^, `, {, |, }. Each character
        // counts individually, so dropping an escape changes the set.
        AuthStrings.PATH_SEGMENT_ENCODE_SET = " \"#<>\\^`{|}";
        AuthStrings.PLAY_SERVICES_INVALID_MESSAGE = "Google Play services is invalid. Cannot recover.";
        // The value opens a brace and ends at the equals sign, so text built from it needs the
        // position value and a closing brace appended.
        AuthStrings.RECTANGLE_SHAPE_PREFIX = "RectangleShape{position=";
        // A dotted name kept as one literal; splitting or trimming it yields a different key.
        AuthStrings.USE_SIDE_CHANNEL_KEY = "android.support.useSideChannel";
        AuthStrings.INVITE_EDITOR = "invite_editor";
        AuthStrings.GROUPS_ITEM_NULL_MESSAGE = "An item in list 'groups' is null";
        AuthStrings.CONFIGURATION_KEY = "configuration";
        AuthStrings.OTHER_TAG = "other";
    }
}
