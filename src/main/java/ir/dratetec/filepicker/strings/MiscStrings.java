/*
 * Holds further string constants as public static fields, among them message texts, key names, a
 * date format pattern, an API path and protocol names.
 */
package ir.dratetec.filepicker.strings;

public class MiscStrings {
    public static String patternMismatchMessage = "String does not match pattern";
    public static String onUnbindNullIntentMessage = "onUnbind called with null intent";
    /**
     * noSubtypeMessageA through E share one text that ends in an open double quote, so the tag
     * text and a closing quote go after it.
     */
    public static String noSubtypeMessageE = "No subtype found that matches tag: \"";
    public static String legacyTagValue = "zzh";
    public static String missingDetailsKey = "missing_details";
    public static String noSubtypeMessageA = "No subtype found that matches tag: \"";
    public static String invalidReachedLimitTagMessage = "Invalid tag: required Tag.REACHED_LIMIT, but was Tag.";
    public static String noSubtypeMessageC = "No subtype found that matches tag: \"";
    public static String accessErrorKey = "access_error";
    /**
     * Starts with a comma and ends with an equals sign, so it joins an earlier part to a name
     * value, as in "x,name=y".
     */
    public static String nameParamSeparator = ",name=";
    public static String pickerOauthTriggerValue = "PICKER_OAUTH_TRIGGER";
    public static String getLongMethodName = "getLong";
    public static String deviceApprovalsPolicyEvent = "device_approvals_change_mobile_policy";
    public static String secondArgOnAnyMessage = "Second arg is supported only for ON_ANY value";
    /**
     * Ends with a space, so appending a number reads "expectedIndex = 3".
     */
    public static String expectedIndexPrefix = "expectedIndex = ";
    /**
     * In Java date pattern letters this is short weekday, two-digit day, short month name,
     * four-digit year, 24-hour time to the second, and time zone; the weekday and month text
     * follow the formatter's locale.
     */
    public static String dateTimePattern = "EEE dd-MMM-yyyy HH:mm:ss z";
    public static String authorityKey = "authority";
    public static String alpnSelectedProtocolMethod = "getAlpnSelectedProtocol";
    public static String mkvExtension = "mkv";
    public static String certificateUnwrapError = "Could not unwrap certificate";
    public static String missingCommitMessage = "Required field \"commit\" missing.";
    public static String missingRolesMessage = "Required value for 'roles' is null";
    public static String invalidAccessErrorTagMessage = "Invalid tag: required Tag.ACCESS_ERROR, but was Tag.";
    public static String missingTagFieldMessageC = "Required field missing: .tag";
    public static String networkNotConnectedMessage = "Network not connected, ignoring upload request";
    public static String noSubtypeMessageD = "No subtype found that matches tag: \"";
    public static String passwordsPolicyDetailsEvent = "DROPBOX_PASSWORDS_POLICY_CHANGED_DETAILS";
    /**
     * Likewise ends with a space, so "Unknown tag: " plus "x" gives "Unknown tag: x".
     */
    public static String unknownTagPrefix = "Unknown tag: ";
    public static String listSharedLinksPath = "2/sharing/list_shared_links";
    public static String noSubtypeMessageB = "No subtype found that matches tag: \"";
    public static String elementsKey = "elements";
    public static String sslRsaNullShaCipher = "SSL_RSA_WITH_NULL_SHA";
    public static String acceptHeader = "accept";
    /**
     * A one-character String holding the double quote, not a char value.
     */
    public static String quoteChar = "\"";
    public static String routeKey = "route";
    public static String limitTooLargeMessage = "Number 'limit' is larger than 20L";
    /**
     * nullValueMessageE and F repeat the text of nullValueMessageA through D in CommonStrings,
     * each as its own field.
     */
    public static String nullValueMessageF = "Value is null";
    public static String fileTransfersSendEvent = "file_transfers_transfer_send";
    public static String nullValueMessageE = "Value is null";
    public static String sharedContentCopyValue = "SHARED_CONTENT_COPY";
    public static String includeWebSessionsKey = "include_web_sessions";
    public static String userSpaceAllocatedKey = "user_within_team_space_allocated";
}
