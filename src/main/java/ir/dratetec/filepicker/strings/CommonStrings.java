/*
 * Holds shared string constants as public static fields: error message texts, key names, header
 * names, enum-like values and one SQL statement, for other code to read by name.
 */
package ir.dratetec.filepicker.strings;

/**
 * The fields are not final, so assigning one changes the text that every later reader sees; they
 * are reached through the class, with no instance needed.
 */
public class CommonStrings {
    public static String descriptionNullMessage = "Required value for 'description' is null";
    public static String verifiedPhoneFilterConflictMessage = "filterByAuthorizedAccounts and requestVerifiedPhoneNumber must not both be true; the Verified Phone Number feature only works in sign-ups.";
    public static String invalidTfaBackupPhoneTagMessage = "Invalid tag: required Tag.TFA_CHANGE_BACKUP_PHONE, but was Tag.";
    public static String missingLegalHoldIdMessage = "Required field \"legal_hold_id\" missing.";
    /**
     * Carries a space on each side, so joining two values with it gives "a vs. b" with no extra
     * spacing needed.
     */
    public static String versusSeparator = " vs. ";
    public static String sharedContentAccessLevelKey = "shared_content_access_level";
    public static String invalidTeamFolderCreateTagMessage = "Invalid tag: required Tag.TEAM_FOLDER_CREATE, but was Tag.";
    public static String appIdKey = "appId";
    public static String eventUuidKey = "event_uuid";
    public static String connectionKey = "connection";
    public static String groupAccessValue = "GROUP_ACCESS";
    public static String invalidRootValue = "INVALID_ROOT";
    public static String hasMoreKey = "has_more";
    public static String teamFolderValue = "TEAM_FOLDER";
    public static String missingResultsMessage = "Required field \"results\" missing.";
    public static String attributionUriAuthorityKey = "measurement.rb.attribution.uri_authority";
    public static String contentHashKey = "content_hash";
    public static String authorizationHeader = "Authorization";
    public static String gmpVersionKey = "gmp_version";
    /**
     * nullValueMessageA through D hold the same text in separate fields, so changing one leaves
     * the others as they are.
     */
    public static String nullValueMessageA = "Value is null";
    /**
     * Same text as missingTagFieldMessageB, but each field is changed on its own.
     */
    public static String missingTagFieldMessageA = "Required field missing: .tag";
    public static String missingDescriptionMessage = "Required field \"description\" missing.";
    public static String nullValueMessageD = "Value is null";
    public static String nullValueMessageC = "Value is null";
    public static String appCrawlerUri = "android-app://com.google.appcrawler";
    public static String maxBundleSizeKey = "measurement.upload.max_bundle_size";
    /**
     * Includes the leading underscore, so appending it to a name such as "x" yields "x_cmp".
     */
    public static String cmpSuffix = "_cmp";
    /**
     * varyHeader and cookieHeader are lower case while authorizationHeader is capitalized; HTTP
     * header names compare without regard to case, so both forms name their header.
     */
    public static String varyHeader = "vary";
    public static String postNotificationsPermission = "android.permission.POST_NOTIFICATIONS";
    public static String rawValue = "raw";
    public static String triggeredTimestampKey = "triggered_timestamp";
    public static String nullValueMessageB = "Value is null";
    public static String endHeadersFrame = "END_HEADERS";
    /**
     * Ends with an opening single quote and no closing one, so the offending character and a
     * closing quote go after it.
     */
    public static String lowSurrogateErrorPrefix = "Expected low surrogate but got char '";
    public static String cookieHeader = "cookie";
    public static String missingMatchesMessage = "Required field \"matches\" missing.";
    public static String docLengthExceededError = "DOC_LENGTH_EXCEEDED";
    public static String windowInsetsCompatName = "WindowInsetsCompat";
    public static String confirmationIntentKey = "confirmation_intent";
    public static String defaultsValue = "defaults";
    public static String missingTagFieldMessageB = "Required field missing: .tag";
    /**
     * Adds a nullable INTEGER column current_session_count to the events table; running it again
     * on the same table fails, since the column already exists.
     */
    public static String addSessionCountSql = "ALTER TABLE events ADD COLUMN current_session_count INTEGER;";
    public static String notInitializedMessage = "Not initialized";
    public static String okHttpTaskRunnerName = "okhttp.TaskRunner";
    public static String firebaseAnalyticsClassName = "com.google.firebase.analytics.FirebaseAnalytics";
    public static String impossibleMessage = "Impossible";
    public static String membersInfoKey = "members_info";
    public static String fileDownloadDetailsKey = "file_download_details";
}
