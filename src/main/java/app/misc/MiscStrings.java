/*
 * String values for JSON field keys, tag values, API routes, class names and error texts, held as
 * static non-final fields of one class. Several values repeat under different names, such as
 * valueNullMessage and nullValueMessage, or otherTagValue and otherUpperValue. The upper-case
 * "OTHER" and the lower-case "other" are separate values and match differently wherever a
 * comparison is case-sensitive.
 */
package app.misc;

public class MiscStrings {
	static public String emptyString = "";
	static public String outerThisFieldName = "this$0";
	static public String descriptionKey = "description";
	static public String sharedContentAccessLevelRequiredMessage = "Required value for 'sharedContentAccessLevel' is null";
	static public String idTokenEmptyMessage = "idToken cannot be empty";
	/**
	 * Ends with "Tag." so the tag name that was found can be appended;
	 * invalidShowcaseDocumentTagMessage has the same shape.
	 */
	static public String invalidPropertyGroupLookupTagMessage = "Invalid tag: required Tag.PROPERTY_GROUP_LOOKUP, but was Tag.";
	static public String tagMissingMessage = "Required field missing: .tag";
	static public String valueNullMessage = "Value is null";
	static public String folderNameAlreadyUsedKey = "folder_name_already_used";
	static public String groupCreateValue = "GROUP_CREATE";
	static public String removePasswordValue = "SHARED_LINK_SETTINGS_REMOVE_PASSWORD_DETAILS";
	static public String nullValueMessage = "Value is null";
	static public String indexPrefix = "index: ";
	static public String defaultValueKey = "dflt_value";
	static public String nameFieldKey = "name";
	static public String previousValueMissingMessage = "Required field \"previous_value\" missing.";
	static public String audienceKey = "audience";
	static public String indexKey = "index";
	static public String animKey = "anim";
	static public String teamNameKey = "team_name";
	/**
	 * The Java literal yields four backslash characters, and as a regular expression it matches
	 * two backslashes in a row.
	 */
	static public String doubleBackslashLiteral = "\\\\\\\\";
	static public String pathKey = "path";
	static public String fidoCallbacksClassName = "com.google.android.gms.fido.fido2.internal.privileged.IFido2PrivilegedCallbacks";
	static public String paperUsersRemoveRoute = "2/paper/docs/users/remove";
	static public String createFolderV2Route = "2/files/create_folder_v2";
	/**
	 * A colon plus a space; like indexPrefix, it sits between a label and the value appended after
	 * it.
	 */
	static public String keyValueSeparator = ": ";
	/**
	 * A system property key that is looked up by name, so any change to this text means a
	 * different property is read.
	 */
	static public String coroutinesKeepAliveProperty = "kotlinx.coroutines.DefaultExecutor.keepAlive";
	static public String prefixKey = "prefix";
	static public String invalidShowcaseDocumentTagMessage = "Invalid tag: required Tag.SHOWCASE_DOCUMENT, but was Tag.";
	static public String forSeparator = " for ";
	static public String newValueKey = "new_value";
	static public String fragmentWrapperClassName = "com.google.android.gms.dynamic.IFragmentWrapper";
	static public String expirationTimeKey = "expirationTime";
	/**
	 * Starts with a newline and two spaces, so when it is appended to other text the header begins
	 * on its own indented line.
	 */
	static public String peerCertificateChainHeader = "\n  Peer certificate chain:";
	static public String otherUpperValue = "OTHER";
	static public String uvKey = "uv";
	static public String zeroString = "0";
	static public String userKey = "user";
	static public String visibilityTransitionKey = "android:visibility:visibility";
	static public String parentSharedFolderIdPatternMessage = "String 'parentSharedFolderId' does not match pattern";
	/**
	 * Three alternatives: a slash followed by any characters including line breaks, "ns:" with
	 * digits and an optional slash path, or "id:" followed by anything.
	 */
	static public String urlPathPattern = "(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)";
	static public String nameKey = "name";
	static public String guestAdminSignedOutViaTrustedTeamsKey = "GUEST_ADMIN_SIGNED_OUT_VIA_TRUSTED_TEAMS_DETAILS";
	static public String shortMemberName = "zzk";
	static public String requestHeadersKey = "requestHeaders";
	static public String memberSpaceLimitsRemoveExceptionTagValue = "MEMBER_SPACE_LIMITS_REMOVE_EXCEPTION";
	static public String otherTagValue = "OTHER";
	static public String descriptionMissingMessage = "Required field \"description\" missing.";
	static public String eventsKey = "events";
	static public String otherValue = "other";
	static public String fileTransfersSendKey = "file_transfers_transfer_send";
}
