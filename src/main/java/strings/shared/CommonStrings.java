/*
 * Keeps shared string constants as public, non-final static fields: JSON keys, event and tag
 * names, and message text for nulls, missing fields, length limits and tag mismatches. Several
 * entries are fragments that only read as a whole message once other text is joined to them. There
 * are no methods; readers take the fields directly, and any assignment changes the value
 * everywhere.
 */
package strings.shared;

public class CommonStrings {
    public static String paperDocFollowed = "PAPER_DOC_FOLLOWED";
    public static String newValue = "new_value";
    /**
     * Ends with "Tag.", so the text is only complete with a tag name after it;
     * invalidBinderReorderMessage has the same form.
     */
    public static String invalidFileSaveCopyTagMessage = "Invalid tag: required Tag.FILE_SAVE_COPY_REFERENCE, but was Tag.";
    public static String indexOutOfRangeMessage = "Index exceeds specified range";
    public static String collectionShare = "collection_share";
    public static String memberSetProfilePhoto = "member_set_profile_photo";
    public static String memberChangeResellerRole = "member_change_reseller_role";
    public static String letterB = "b";
    public static String emptyString = "";
    public static String serverClientIdKey = "serverClientId";
    public static String accessTokenKey = "access_token";
    public static String equalsSign = "=";
    public static String savedStateRegistryAttachedMessage = "SavedStateRegistry was already attached.";
    public static String removingState = "REMOVING";
    public static String webSessionsChangeActiveSessionLimit = "WEB_SESSIONS_CHANGE_ACTIVE_SESSION_LIMIT";
    /**
     * noSubtypeMatchPrefix and noSubtypeMatchMessage hold the same text, ending in an open double
     * quote.
     */
    public static String noSubtypeMatchPrefix = "No subtype found that matches tag: \"";
    /**
     * otherType and otherValue hold the same text.
     */
    public static String otherType = "OTHER";
    public static String invalidBinderReorderMessage = "Invalid tag: required Tag.BINDER_REORDER_PAGE_DETAILS, but was Tag.";
    /**
     * Starts with a comma and ends with an open single quote, so text goes on both sides.
     */
    public static String butIsSeparator = ", but is '";
    public static String thisPlaceholder = "<this>";
    public static String teamProfileChangeName = "TEAM_PROFILE_CHANGE_NAME";
    /**
     * Holds a closing parenthesis, then a colon with a space on each side.
     */
    public static String closeParenColon = ") : ";
    public static String awaitUiThreadMessage = "await must not be called on the UI thread";
    public static String paperDocUntrashedDetails = "paper_doc_untrashed_details";
    public static String quote = "\"";
    /**
     * Begins with a comma and ends with an equals sign.
     */
    public static String resolvedSeparator = ",resolved=";
    public static String sharedLinkDisableDetails = "shared_link_disable_details";
    public static String googleAccountsAccessRequest = "google accounts access request";
    public static String entriesDoNotExist = "entries_do_not_exist";
    public static String azpClaim = "azp";
    public static String streamNotCreatedMessage = "stream wasn't created";
    public static String trustedNonTeamMember = "trusted_non_team_member";
    public static String descriptionMissingMessage = "Required field \"description\" missing.";
    public static String pathKey = "path";
    public static String iabtcfGdprAppliesKey = "IABTCF_gdprApplies";
    public static String closeParen = ")";
    public static String loadedFromCacheMessage = "Loaded resource from cache";
    public static String noSubtypeMatchMessage = "No subtype found that matches tag: \"";
    public static String superCallDefaultArgsMessage = "Super calls with default arguments not supported in this target, function: fuse";
    public static String tooManyFiles = "too_many_files";
    /**
     * States a minimum length of 1 for id.
     */
    public static String idTooShortMessage = "String 'id' is shorter than 1";
    public static String stateKey = "state";
    public static String compressed = "compressed";
    public static String usersNullMessage = "An item in list 'users' is null";
    public static String right = "right";
    /**
     * States a maximum length of 64 for memberExternalId.
     */
    public static String memberExternalIdTooLongMessage = "String 'memberExternalId' is longer than 64";
    public static String expectingFileEntryMessage = "Expecting a file entry, got a folder entry";
    public static String resourceMissingMessage = "Required field \"resource\" missing.";
    public static String otherValue = "OTHER";
    public static String update = "UPDATE";
    public static String groups = "groups";
    public static String insufficientPermissions = "insufficient_permissions";
    /**
     * Same text as EventStrings.valueNullText.
     */
    public static String valueIsNullMessage = "Value is null";
    public static String reset = "reset";
    public static String fileTransferIdKey = "file_transfer_id";
    public static String legalHoldId = "legal_hold_id";
}
