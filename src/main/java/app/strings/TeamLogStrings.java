/*
 * Holds another flat set of public static, non-final String values: JSON keys, snake_case and
 * upper-case identifiers, an API route, a format string and message fragments. Any code can
 * reassign a field, and every later reader sees the change.
 */
package app.strings;

public class TeamLogStrings {
    public static String durationMissingMessage = "Required field \"duration\" missing.";
    /**
     * Ends with a colon and a space so the negative count can be appended, giving for example
     * byteCount < 0: -5.
     */
    public static String negativeByteCountPrefix = "byteCount < 0: ";
    public static String expectKey = "expect";
    public static String messageMissingMessage = "Required field \"message\" missing.";
    public static String descriptionNullMessage = "Required value for 'description' is null";
    public static String dataPlacementRestrictionChangePolicy = "data_placement_restriction_change_policy";
    public static String domainInvitesSetInviteNewUserPrefToYes = "domain_invites_set_invite_new_user_pref_to_yes";
    public static String dbKey = "db";
    public static String fragmentManagerTag = "FragmentManager";
    public static String dialogVerticalOffsetMessage = "Cannot set vertical offset for MODE_DIALOG, ignoring";
    public static String offsetOutOfRangeMessage = "offset < 0 or length > str.length";
    public static String sourceKey = "source";
    public static String displayNameNullMessage = "Required value for 'displayName' is null";
    public static String teamEncryptionKeyDeleteKey = "team_encryption_key_delete_key";
    /**
     * Same text as a field in ParseErrorStrings, but the two are independent.
     */
    public static String descriptionMissingMessage = "Required field \"description\" missing.";
    /**
     * Ends in a space so a name or id can follow it directly.
     */
    public static String fragmentPrefix = "Fragment ";
    public static String enumListPacked = "ENUM_LIST_PACKED";
    public static String sharedFolderTransferOwnership = "shared_folder_transfer_ownership";
    /**
     * Has a leading comma and space, so it follows earlier text and comes before a value.
     */
    public static String sizeLabel = ", Size:";
    public static String closedState = "CLOSED";
    public static String descriptionKey = "description";
    public static String iconCompatTag = "IconCompat";
    public static String otherValue = "OTHER";
    public static String gcorePrefix = "*gcore*:";
    /**
     * Has one %s placeholder, so String.format needs at least one argument and ignores any extras;
     * the argument x gives Required parameter x must be specified.
     */
    public static String requiredParameterFormat = "Required parameter %s must be specified";
    public static String emptyString = "";
    public static String teamProfileRemoveLogo = "team_profile_remove_logo";
    public static String teamDisplayNameKey = "team_display_name";
    /**
     * Holds the same text as Boolean.toString(false).
     */
    public static String falseText = "false";
    public static String sharedContentClaimInvitation = "SHARED_CONTENT_CLAIM_INVITATION";
    /**
     * The route has no leading slash, so joining it to a base path needs the separator to come
     * from the other side.
     */
    public static String paperFoldersCreateRoute = "2/paper/folders/create";
    public static String sfTeamJoinFromOobLinkDetails = "SF_TEAM_JOIN_FROM_OOB_LINK_DETAILS";
    public static String layoutDirectionLabel = ", mLayoutDirection=";
    public static String expandedStateKey = "androidx.view.accessibility.AccessibilityNodeInfoCompat.EXPANDED_STATE_KEY";
    public static String sgtmServiceUploadAppsListFlag = "measurement.sgtm.service_upload_apps_list";
    public static String measurementServiceName = "com.google.android.gms.measurement.google_measurement_service";
    public static String contextKey = "context";
}
