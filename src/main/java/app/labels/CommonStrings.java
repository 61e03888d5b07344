/*
 * Holds a set of string constants in public static fields, and the static initializer below
 * assigns each of them exactly once. Because the fields are not final, they are not compile-time
 * constants, so code elsewhere reads each field at run time and sees whatever it holds after this
 * class is initialized. The values mix JSON keys, upper-case and snake_case tags, request paths, a
 * media type and message text. Some of the strings are fragments that only read as a sentence when
 * joined with other text.
 */
package app.labels;

public class CommonStrings {
    public static String OTHER_VALUE;
    public static String SET_PROGRESS_TAG;
    public static String NO_SUBTYPE_MESSAGE;
    public static String WORK_SPEC_KEY;
    public static String TARGET_OF_SEPARATOR;
    public static String ORIGINAL_FOLDER_NAME_NULL_MESSAGE;
    public static String SESSIONS_ENABLED_KEY;
    public static String DESCRIPTION_MISSING_MESSAGE;
    public static String GOOGLE_SSO_CHANGE_POLICY_TAG;
    public static String MOBILE_IA_TAG;
    public static String NO_CHECKS_TAG;
    public static String TRIGGER_MAX_CONTENT_DELAY_KEY;
    public static String PEEK_LONG_METHOD;
    public static String COPY_BATCH_CHECK_PATH;
    public static String SURNAME_KEY;
    public static String DESCRIPTION_KEY;
    public static String SET_CLIP_TO_SCREEN_WARNING;
    public static String FILE_PERMANENTLY_DELETE_TAG;
    public static String MOVE_FORMER_MEMBER_FILES_CHECK_PATH;
    public static String JSON_MEDIA_TYPE;
    public static String IS_FAMILY_KEY;
    public static String FIELD_NOT_STRING_MESSAGE;
    public static String ZZE_NAME;
    public static String QUOTE;
    public static String DISABLED_FOR_TEAM_TAG;
    public static String NOT_FOUND_ON_SUFFIX;
    public static String MEASUREMENT_PACKAGE;
    public static String IGNORING_EXCEPTION_MESSAGE;
    public static String M_DESCRIPTION_PREFIX;
    public static String NETWORK_CALLBACK_ERROR_MESSAGE;
    public static String APP_NAMESPACE_KEY;
    public static String M_WHO_PREFIX;
    public static String GSO_EXTENSION_NULL_MESSAGE;
    public static String ENABLED_TAG;
    public static String OTHER_TAG;
    public static String PATH_LOOKUP_TAG;
    public static String ERROR_VALUE_KEY;
    public static String AUTH_SIGN_IN_CLIENT_NAME;
    public static String DEVICE_SESSION_INFO_TAG;
    public static String TEAM_PROFILE_REMOVE_BACKGROUND_TAG;

    static {
        // The assignments run in textual order during class initialization. Until that
        // initialization finishes, every field here still holds null.
        CommonStrings.OTHER_VALUE = "other";
        CommonStrings.SET_PROGRESS_TAG = "SET_PROGRESS";
        // Ends with an opening quote and no closing one. Joined as NO_SUBTYPE_MESSAGE + "foo" +
        // QUOTE, it yields the text No subtype found that matches tag: "foo" with the quote
        // closed.
        CommonStrings.NO_SUBTYPE_MESSAGE = "No subtype found that matches tag: \"";
        CommonStrings.WORK_SPEC_KEY = "workSpec";
        // Has spaces on both sides, so it can sit between two names without adding any separators.
        CommonStrings.TARGET_OF_SEPARATOR = " as the target of ";
        CommonStrings.ORIGINAL_FOLDER_NAME_NULL_MESSAGE = "Required value for 'originalFolderName' is null";
        CommonStrings.SESSIONS_ENABLED_KEY = "sessionsEnabled";
        CommonStrings.DESCRIPTION_MISSING_MESSAGE = "Required field \"description\" missing.";
        CommonStrings.GOOGLE_SSO_CHANGE_POLICY_TAG = "google_sso_change_policy_details";
        CommonStrings.MOBILE_IA_TAG = "MOBILE_IA";
        CommonStrings.NO_CHECKS_TAG = "NO_CHECKS";
        CommonStrings.TRIGGER_MAX_CONTENT_DELAY_KEY = "trigger_max_content_delay";
        CommonStrings.PEEK_LONG_METHOD = "peekLong";
        // A relative path that starts with a numeric segment and has no leading slash, the same
        // shape as MOVE_FORMER_MEMBER_FILES_CHECK_PATH.
        CommonStrings.COPY_BATCH_CHECK_PATH = "2/files/copy_batch/check";
        CommonStrings.SURNAME_KEY = "surname";
        CommonStrings.DESCRIPTION_KEY = "description";
        CommonStrings.SET_CLIP_TO_SCREEN_WARNING = "Could not find method setClipToScreenEnabled() on PopupWindow. Oh well.";
        CommonStrings.FILE_PERMANENTLY_DELETE_TAG = "FILE_PERMANENTLY_DELETE";
        CommonStrings.MOVE_FORMER_MEMBER_FILES_CHECK_PATH = "2/team/members/move_former_member_files/job_status/check";
        CommonStrings.JSON_MEDIA_TYPE = "application/json";
        CommonStrings.IS_FAMILY_KEY = "is_family";
        // A format string with one %d slot. For example, String.format(FIELD_NOT_STRING_MESSAGE,
        // 7) gives "Field with id=7 is not known to be a string."
        CommonStrings.FIELD_NOT_STRING_MESSAGE = "Field with id=%d is not known to be a string.";
        CommonStrings.ZZE_NAME = "zze";
        CommonStrings.QUOTE = "\"";
        CommonStrings.DISABLED_FOR_TEAM_TAG = "disabled_for_team";
        // Starts by closing a quote, so it only reads correctly after text that opened one. After
        // that comes the name of whatever was searched.
        CommonStrings.NOT_FOUND_ON_SUFFIX = "\" not found on ";
        CommonStrings.MEASUREMENT_PACKAGE = "com.google.android.gms.measurement";
        CommonStrings.IGNORING_EXCEPTION_MESSAGE = "Ignoring exception";
        // Starts with a comma and a space, so it reads as a separator that continues text already
        // built.
        CommonStrings.M_DESCRIPTION_PREFIX = ", mDescription=";
        CommonStrings.NETWORK_CALLBACK_ERROR_MESSAGE = "NetworkRequestConstraintController couldn't register callback";
        CommonStrings.APP_NAMESPACE_KEY = "appNamespace";
        // Starts with a space and, unlike M_DESCRIPTION_PREFIX, has no comma.
        CommonStrings.M_WHO_PREFIX = " mWho=";
        CommonStrings.GSO_EXTENSION_NULL_MESSAGE = "Please provide a non-null GoogleSignInOptionsExtension";
        CommonStrings.ENABLED_TAG = "ENABLED";
        CommonStrings.OTHER_TAG = "OTHER";
        CommonStrings.PATH_LOOKUP_TAG = "path_lookup";
        CommonStrings.ERROR_VALUE_KEY = "errorValue";
        CommonStrings.AUTH_SIGN_IN_CLIENT_NAME = "AuthSignInClient";
        CommonStrings.DEVICE_SESSION_INFO_TAG = "device_session_info";
        CommonStrings.TEAM_PROFILE_REMOVE_BACKGROUND_TAG = "team_profile_remove_background";
    }
}
