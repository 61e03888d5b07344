/*
 * Keeps string constants as public static fields: map and bundle keys, event and policy names,
 * upper-case tags, and message text for null or missing values. Some entries are fragments rather
 * than whole messages, such as texts that end in an opening quote or begin with a comma. There are
 * no methods, and the fields are not final, so an assignment anywhere changes the value seen by
 * every reader.
 */
package app.analytics;

public class EventStrings {
    public static String activityRegisteredKeysKey = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS";
    public static String eventMetadataKey = "event_metadata";
    public static String cascade = "CASCADE";
    public static String teamMergeRequestExpiredShown = "TEAM_MERGE_REQUEST_EXPIRED_SHOWN_TO_SECONDARY_TEAM";
    /**
     * Names the field in double quotes and ends with "missing.", unlike the "Required value for
     * ..." texts, which end with "is null".
     */
    public static String idMissingMessage = "Required field \"id\" missing.";
    public static String audienceBundleEndTimestampKey = "measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters";
    public static String appBlockedByPermissions = "APP_BLOCKED_BY_PERMISSIONS";
    public static String sessionDetailsClassName = "com.google.firebase.sessions.SessionDetails";
    public static String notFound = "NOT_FOUND";
    public static String cursorNullMessage = "Required value for 'cursor' is null";
    public static String webSessionsIdlePolicyDetails = "web_sessions_change_idle_length_policy_details";
    /**
     * Starts with a comma and a space and ends with an open single quote, so text has to follow on
     * both sides.
     */
    public static String emissionAttemptMessage = ", but then emission attempt of value '";
    public static String idKey = "id";
    public static String paperMemberLinkPolicy = "paper_change_member_link_policy";
    public static String quoteMark = "\"";
    public static String originKey = "origin";
    public static String governancePolicyExportRemoved = "GOVERNANCE_POLICY_EXPORT_REMOVED";
    public static String valueNullText = "Value is null";
    /**
     * noSubtypeMessageStart, noSubtypeMessageStart2 and noSubtypeMessageStart3 hold the same text,
     * which ends in an open double quote.
     */
    public static String noSubtypeMessageStart = "No subtype found that matches tag: \"";
    public static String noSubtypeMessageStart2 = "No subtype found that matches tag: \"";
    public static String scaleYProperty = "scaleY";
    public static String descriptionNullMessage = "Required value for 'description' is null";
    /**
     * Same text as quoteMark.
     */
    public static String quoteMarkClose = "\"";
    public static String timedOutEventName = "timed_out_event_name";
    public static String comma = ",";
    public static String vendingPackageName = "com.android.vending";
    /**
     * Same text as valueNullText.
     */
    public static String valueNullMessageAlt = "Value is null";
    public static String badJsonMetadataHeaderMessage = "Bad JSON in X-Dropbox-Metadata header: ";
    public static String metadataKey = "metadata";
    public static String governancePolicyIdNullMessage = "Required value for 'governancePolicyId' is null";
    public static String sSuffix = "s";
    /**
     * Begins with a comma and ends with an equals sign.
     */
    public static String missesSeparator = ",misses=";
    public static String groupAddExternalIdKey = "group_add_external_id";
    public static String noSubtypeMessageStart3 = "No subtype found that matches tag: \"";
    public static String newValueMissingMessage = "Required field \"new_value\" missing.";
    public static String tooManyEventsMessage = "Data loss. Too many events logged. appId, count";
    public static String showcaseDownloadPolicyDetails = "showcase_change_download_policy_details";
    public static String paperContentAddToFolder = "PAPER_CONTENT_ADD_TO_FOLDER";
    public static String sessionIdKey = "session_id";
}
