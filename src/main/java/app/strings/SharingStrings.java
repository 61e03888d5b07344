/*
 * String values for sharing-related tags, JSON keys, HTTP header prefixes, patterns and error
 * texts, held as static non-final fields of one class. Some entries are fragments meant to be
 * joined. Prefixes ending in a quote, colon or equals sign take a value after them, and
 * closingQuote ends a quoted tag. Several texts repeat under other names, both here and in the
 * sibling constant classes.
 */
package app.strings;

public class SharingStrings {
	static public String descriptionKey = "description";
	static public String notYetCompleteMessage = "Not yet complete!";
	static public String commaSeparator = ", ";
	static public String mukiPortrait = "muki_portrait";
	static public String peopleWithLinkCanEdit = "people_with_link_can_edit";
	static public String sharedContentAccessLevelMissingMessage = "Required field \"shared_content_access_level\" missing.";
	static public String errKey = "err";
	/**
	 * The leading space lets this label follow a number or other text directly when the two are
	 * concatenated.
	 */
	static public String criticalSectionEnterTimeoutLabel = " criticalSectionEnterTimeoutMs";
	/**
	 * Ends with an opening quote, so the tag and a closing quote (closingQuote) are appended after it.
	 */
	static public String noSubtypeTagPrefix = "No subtype found that matches tag: \"";
	static public String contentEncodingHeaderPrefix = "Content-Encoding: ";
	/**
	 * A number of seconds is appended after the equals sign to form a Cache-Control directive.
	 */
	static public String maxAgePrefix = "max-age=";
	static public String newFolderNameNullMessage = "Required value for 'newFolderName' is null";
	static public String patternMismatchMessage = "String does not match pattern";
	static public String uiLocalesKey = "ui_locales";
	static public String invalidCursorMessage = "this should only be called when the cursor is valid";
	static public String accessError = "access_error";
	static public String userNameKey = "USER_NAME";
	static public String valueNullMessage = "Value is null";
	static public String descriptionMissingMessage = "Required field \"description\" missing.";
	static public String persistentIdUsedByOtherUser = "persistent_id_used_by_other_user";
	static public String webpExtension = ".webp";
	static public String malwareSharing = "malware_sharing";
	static public String lastBundleStartTimestampKey = "last_bundle_start_timestamp";
	static public String groupTag = "group";
	static public String deadlineKey = "deadline";
	static public String googlePlayServicesUtilTag = "GooglePlayServicesUtil";
	static public String cannotKeepAccountAndDeleteData = "CANNOT_KEEP_ACCOUNT_AND_DELETE_DATA";
	static public String eventKey = "event";
	static public String guestTag = "guest";
	static public String otherTag = "other";
	/**
	 * Opens a block with a brace and a newline; text appended after it forms the block body, which
	 * needs a matching closing brace.
	 */
	static public String stringFilterOpening = "string_filter {\n";
	static public String newValueMissingMessage = "Required field \"new_value\" missing.";
	static public String paperDocsUsersListContinueRoute = "2/paper/docs/users/list/continue";
	static public String fileProviderMigrationPolicyChanged = "file_provider_migration_policy_changed";
	static public String firebaseInvalidConfigMessage = "Firebase Installations can not communicate with Firebase server APIs due to invalid configuration. Please update your Firebase initialization process and set valid Firebase options (API key, Project ID, Application ID) when initializing Firebase.";
	static public String countryKey = "country";
	static public String descriptionNullMessage = "Required value for 'description' is null";
	static public String contentKey = "content";
	static public String enabledDomainInvites = "enabled_domain_invites";
	static public String linkedSharedFolders = "linked_shared_folders";
	static public String sfFbInviteDetails = "sf_fb_invite_details";
	static public String sessionTypeKey = "session_type";
	static public String contextKey = "context";
	static public String eventUuidKey = "event_uuid";
	static public String allowTag = "allow";
	/**
	 * Character class that matches one character to escape in JSON text: backslash, double quote,
	 * slash, backspace, form feed, newline, carriage return or tab. The Java escapes put those
	 * control characters into the pattern literally.
	 */
	static public String jsonEscapedCharPattern = "[\\\\\"/\b\f\n\r\t]";
	static public String newline = "\n";
	static public String errorValueKey = "errorValue";
	/**
	 * Date format pattern: abbreviated weekday and month names, the day of the month without
	 * padding, 24-hour time with two-digit fields, and a four-digit year, separated by single
	 * spaces.
	 */
	static public String dateTimePattern = "EEE MMM d HH:mm:ss yyyy";
	static public String closingQuote = "\"";
	static public String deviceKey = "device";
	static public String dateHeader = "Date";
	static public String paperFolderTeamInviteTagError = "Invalid tag: required Tag.PAPER_FOLDER_TEAM_INVITE, but was Tag.";
	static public String sharedContentUnshare = "shared_content_unshare";
}
