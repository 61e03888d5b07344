package app.strings;

/**
 * Shared text lives in public static fields that are not final, assigned once in the static block
 * below. Equal text in two fields does not tie them together, because each field can be reassigned
 * on its own.
 */
public class JsonStrings {
    public static String CLIENT_TYPE_KEY;
    public static String DP_TO_PX_RECEIVER;
    public static String TEST_KEYS_TAG;
    public static String TEAM_MERGE_REQUEST_REMINDER_SHOWN;
    public static String OK_STATUS;
    public static String MESSAGE_KEY;
    public static String GDCL_SUFFIX;
    public static String C_PARAM;
    public static String HEARTBEATS_KEY;
    public static String NO_SUBTYPE_TAG_PREFIX;
    public static String DESCRIPTION_NULL_MESSAGE;
    public static String YEAR_1;
    public static String DESCRIPTION_KEY;
    public static String DELETES_ITEM_NULL_MESSAGE;
    public static String NAME_SELECTION;
    public static String WIFI_TYUU_NOMI_UPLOAD_KEY;
    public static String SHARED_CONTENT_CHANGE_MEMBER_ROLE;
    public static String TEMPLATE_ID_KEY;
    public static String WEB_DEVICE_SESSION;
    public static String WIDTH_DEFAULT_WRAP_DEPRECATED_MESSAGE;
    public static String JOB_SCHEDULER_PREFIX;
    public static String SECONDARY_TEAM_MISSING_MESSAGE;
    public static String EMPTY_BUILDER_MESSAGE;
    public static String EMAIL_VERIFIED_KEY;
    public static String CONTENT_FADE;
    public static String CHANNEL_CONSUMED_MESSAGE;
    public static String DISALLOWED_REASON_KEY;
    public static String BINDER_ITEM_NAME_KEY;
    public static String PAPER_EXTERNAL_VIEW_FORBID;
    public static String MEASUREMENT_SERVICE_NAME;
    public static String ALLOW_UNESCAPED_CONTROL_CHARS;
    public static String PAPER_ENABLED_USERS_GROUP_REMOVAL;
    public static String NOT_ATTACHED_SUFFIX;
    public static String OS_LABEL;
    public static String FILE_LOCK_FAILED_MESSAGE;
    public static String DESCRIPTION_KEY_2;
    public static String NO_SUBTYPE_TAG_PREFIX_2;
    public static String F_PARAM;
    public static String DEVICE_APPROVALS_REMOVE_EXCEPTION_DETAILS;
    public static String OTHER_TAG;
    public static String PREVIOUS_VALUE_KEY;
    public static String QUOTE_NON_NUMERIC_NUMBERS;
    public static String CANNOT_BE_LOCKED;
    public static String C_KEY;
    public static String CALENDAR_CONSTRAINTS_KEY;
    public static String NOT_INITIALIZED_MESSAGE;
    public static String REQUEST_CONFIG_KEY;
    public static String INVALID_PATH_PREFIX;
    public static String CLEARTEXT_PREFIX;

    static {
        JsonStrings.CLIENT_TYPE_KEY = "client_type";
        JsonStrings.DP_TO_PX_RECEIVER = "$this$dp2Px";
        JsonStrings.TEST_KEYS_TAG = "test-keys";
        JsonStrings.TEAM_MERGE_REQUEST_REMINDER_SHOWN = "team_merge_request_reminder_shown_to_secondary_team";
        JsonStrings.OK_STATUS = "OK";
        JsonStrings.MESSAGE_KEY = "message";
        // The leading space separates this from whatever precedes it, so " gdcl/" must keep that
        // space.
        JsonStrings.GDCL_SUFFIX = " gdcl/";
        JsonStrings.C_PARAM = "_c";
        JsonStrings.HEARTBEATS_KEY = "heartbeats";
        JsonStrings.NO_SUBTYPE_TAG_PREFIX = "No subtype found that matches tag: \"";
        JsonStrings.DESCRIPTION_NULL_MESSAGE = "Required value for 'description' is null";
        JsonStrings.YEAR_1 = "year_1";
        JsonStrings.DESCRIPTION_KEY = "description";
        JsonStrings.DELETES_ITEM_NULL_MESSAGE = "An item in list 'deletes' is null";
        // The text carries one ? placeholder, so exactly one value must accompany it wherever it
        // is used as a selection.
        JsonStrings.NAME_SELECTION = "name=?";
        JsonStrings.WIFI_TYUU_NOMI_UPLOAD_KEY = "wifi_tyuu_nomi_upload";
        JsonStrings.SHARED_CONTENT_CHANGE_MEMBER_ROLE = "shared_content_change_member_role";
        JsonStrings.TEMPLATE_ID_KEY = "template_id";
        JsonStrings.WEB_DEVICE_SESSION = "web_device_session";
        // The \n splits this into two lines, and the escaped quotes are part of the text itself.
        JsonStrings.WIDTH_DEFAULT_WRAP_DEPRECATED_MESSAGE = "layout_constraintWidth_default=\"wrap\" is deprecated.\nUse layout_width=\"WRAP_CONTENT\" and layout_constrainedWidth=\"true\" instead.";
        JsonStrings.JOB_SCHEDULER_PREFIX = "JobScheduler ";
        JsonStrings.SECONDARY_TEAM_MISSING_MESSAGE = "Required field \"secondary_team\" missing.";
        JsonStrings.EMPTY_BUILDER_MESSAGE = "Cannot add data to empty builder";
        JsonStrings.EMAIL_VERIFIED_KEY = "email_verified";
        JsonStrings.CONTENT_FADE = "contentFade";
        JsonStrings.CHANNEL_CONSUMED_MESSAGE = "Channel was consumed, consumer had failed";
        JsonStrings.DISALLOWED_REASON_KEY = "disallowed_reason";
        JsonStrings.BINDER_ITEM_NAME_KEY = "binder_item_name";
        JsonStrings.PAPER_EXTERNAL_VIEW_FORBID = "paper_external_view_forbid";
        JsonStrings.MEASUREMENT_SERVICE_NAME = "com.google.android.gms.measurement.google_measurement_service";
        JsonStrings.ALLOW_UNESCAPED_CONTROL_CHARS = "ALLOW_UNESCAPED_CONTROL_CHARS";
        JsonStrings.PAPER_ENABLED_USERS_GROUP_REMOVAL = "paper_enabled_users_group_removal";
        JsonStrings.NOT_ATTACHED_SUFFIX = " has not been attached yet.";
        // The comma-space opens a new item, as in "..." + ", os=" + value.
        JsonStrings.OS_LABEL = ", os=";
        JsonStrings.FILE_LOCK_FAILED_MESSAGE = "Unable to grab file lock.";
        JsonStrings.DESCRIPTION_KEY_2 = "description";
        // This holds the same text as NO_SUBTYPE_TAG_PREFIX. DESCRIPTION_KEY and DESCRIPTION_KEY_2 likewise share "description",
        // and all four are separate fields.
        JsonStrings.NO_SUBTYPE_TAG_PREFIX_2 = "No subtype found that matches tag: \"";
        JsonStrings.F_PARAM = "_f";
        JsonStrings.DEVICE_APPROVALS_REMOVE_EXCEPTION_DETAILS = "device_approvals_remove_exception_details";
        JsonStrings.OTHER_TAG = "other";
        JsonStrings.PREVIOUS_VALUE_KEY = "previous_value";
        JsonStrings.QUOTE_NON_NUMERIC_NUMBERS = "QUOTE_NON_NUMERIC_NUMBERS";
        JsonStrings.CANNOT_BE_LOCKED = "cannot_be_locked";
        JsonStrings.C_KEY = "c";
        JsonStrings.CALENDAR_CONSTRAINTS_KEY = "CALENDAR_CONSTRAINTS_KEY";
        JsonStrings.NOT_INITIALIZED_MESSAGE = "Not initialized";
        JsonStrings.REQUEST_CONFIG_KEY = "requestConfig";
        // The two spaces after the first sentence are part of the value, and the text ends with an
        // opening quote that the path follows.
        JsonStrings.INVALID_PATH_PREFIX = "Not a valid path.  Doesn't start with a \"/\": \"";
        JsonStrings.CLEARTEXT_PREFIX = "CLEARTEXT communication to ";
    }
}
