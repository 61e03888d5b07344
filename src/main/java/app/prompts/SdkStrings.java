/*
 * Holds another set of string constants in public static fields, each assigned once by the static
 * initializer. They cover a type name, tags, JSON keys, an HTTP header name, a build-type name and
 * parts of error messages. Several values repeat: the three TAG_MISSING_MESSAGE fields share one
 * text, and DESCRIPTION_REQUIRED_MESSAGE, NO_SUBTYPE_TAG_MESSAGE, OTHER_TAG_VALUE and
 * DESCRIPTION_KEY match fields in CommonStrings. Equal string literals are interned, so these
 * fields start out pointing at the same String object, yet each is assigned separately, and
 * changing one leaves the others as they were.
 */
package app.prompts;

public class SdkStrings {
    public static String BOOL_TYPE_NAME;
    public static String MUST_BE_POSITIVE_MESSAGE;
    public static String SDK_INT_FIELD;
    public static String DESCRIPTION_REQUIRED_MESSAGE;
    public static String INCLUDE_WEB_SESSIONS_KEY;
    public static String SWIPE_TAG;
    public static String DESCRIPTION_VALUE_NULL_MESSAGE;
    public static String CODE_POINT_PREFIX_MESSAGE;
    public static String NO_SUBTYPE_TAG_MESSAGE;
    public static String IN_FIELD_NAME_SUFFIX;
    public static String ACCOUNT_LOCK_STATE_TAG;
    public static String PROXY_AUTHENTICATE_HEADER;
    public static String TAG_MISSING_MESSAGE;
    public static String FILE_REQUEST_DELETE_TAG;
    public static String DATA_SUFFIX;
    public static String SIZE_PREFIX;
    public static String OTHER_TAG_VALUE;
    public static String RECIPIENT_SETTING_TYPE_KEY;
    public static String BATTERY_CHARGING_TRACKER_NAME;
    public static String EXPIRATION_TIME_KEY;
    public static String TAG_MISSING_MESSAGE_2;
    public static String USERDEBUG_BUILD;
    public static String PROFILE_PHOTO_URL_KEY;
    public static String INSUFFICIENT_PERMISSIONS_TAG;
    public static String DESCRIPTION_KEY;
    public static String ELEMENTS_KEY;
    public static String ENDED_ENTERPRISE_SESSION_TAG;
    public static String MEMBERS_MISSING_MESSAGE;
    public static String VERSION_RANGE_MESSAGE;
    public static String TMP_DETACHED_VIEW_MESSAGE;
    public static String TO_STRING_PLACEHOLDER;
    public static String THIRD_PASS_LABEL;
    public static String ALBUM_NAME_NULL_MESSAGE;
    public static String TAG_MISSING_MESSAGE_3;
    public static String RESULT_MISSING_MESSAGE;

    static {
        SdkStrings.BOOL_TYPE_NAME = "BOOL";
        // Begins with a space, so it reads as a suffix. For example, "count" +
        // MUST_BE_POSITIVE_MESSAGE gives "count must be positive".
        SdkStrings.MUST_BE_POSITIVE_MESSAGE = " must be positive";
        SdkStrings.SDK_INT_FIELD = "SDK_INT";
        SdkStrings.DESCRIPTION_REQUIRED_MESSAGE = "Required field \"description\" missing.";
        SdkStrings.INCLUDE_WEB_SESSIONS_KEY = "include_web_sessions";
        SdkStrings.SWIPE_TAG = "swipe";
        SdkStrings.DESCRIPTION_VALUE_NULL_MESSAGE = "Required value for 'description' is null";
        // Leaves a parenthesis open and ends in 0x, so the text stays incomplete until hex digits
        // and a closing parenthesis are appended.
        SdkStrings.CODE_POINT_PREFIX_MESSAGE = " (to read code point prefixed 0x";
        SdkStrings.NO_SUBTYPE_TAG_MESSAGE = "No subtype found that matches tag: \"";
        SdkStrings.IN_FIELD_NAME_SUFFIX = " in field name";
        SdkStrings.ACCOUNT_LOCK_STATE_TAG = "ACCOUNT_LOCK_OR_UNLOCKED";
        // The standard HTTP response header name. HTTP compares header names without regard to
        // case.
        SdkStrings.PROXY_AUTHENTICATE_HEADER = "Proxy-Authenticate";
        SdkStrings.TAG_MISSING_MESSAGE = "Required field missing: .tag";
        SdkStrings.FILE_REQUEST_DELETE_TAG = "file_request_delete";
        SdkStrings.DATA_SUFFIX = "_data";
        // Starts with a comma and a space, so it continues text already built before the size
        // value.
        SdkStrings.SIZE_PREFIX = ", size: ";
        SdkStrings.OTHER_TAG_VALUE = "other";
        SdkStrings.RECIPIENT_SETTING_TYPE_KEY = "recipient_setting_type";
        SdkStrings.BATTERY_CHARGING_TRACKER_NAME = "batteryChargingTracker";
        SdkStrings.EXPIRATION_TIME_KEY = "expirationTime";
        // Same text as TAG_MISSING_MESSAGE and TAG_MISSING_MESSAGE_3.
        SdkStrings.TAG_MISSING_MESSAGE_2 = "Required field missing: .tag";
        // The Android build type with this name.
        SdkStrings.USERDEBUG_BUILD = "userdebug";
        SdkStrings.PROFILE_PHOTO_URL_KEY = "profile_photo_url";
        SdkStrings.INSUFFICIENT_PERMISSIONS_TAG = "INSUFFICIENT_PERMISSIONS";
        SdkStrings.DESCRIPTION_KEY = "description";
        SdkStrings.ELEMENTS_KEY = "elements";
        SdkStrings.ENDED_ENTERPRISE_SESSION_TAG = "ended_enterprise_admin_session_deprecated";
        SdkStrings.MEMBERS_MISSING_MESSAGE = "Required field \"members\" missing.";
        // Ends with a colon and a space, so the out-of-range value can be appended directly.
        SdkStrings.VERSION_RANGE_MESSAGE = "Version components are out of range: ";
        // Also ends with a colon and a space, leaving room for the view's description after it.
        SdkStrings.TMP_DETACHED_VIEW_MESSAGE = "Tmp detached view should be removed from RecyclerView before it can be recycled: ";
        SdkStrings.TO_STRING_PLACEHOLDER = "toString(...)";
        SdkStrings.THIRD_PASS_LABEL = "3rd pass";
        SdkStrings.ALBUM_NAME_NULL_MESSAGE = "Required value for 'albumName' is null";
        SdkStrings.TAG_MISSING_MESSAGE_3 = "Required field missing: .tag";
        SdkStrings.RESULT_MISSING_MESSAGE = "Required field \"result\" missing.";
    }
}
