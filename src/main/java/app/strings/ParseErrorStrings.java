/*
 * Holds a flat set of public static String values: JSON field keys, upper-case tag names, full
 * error messages and short fragments that only read properly when joined with other text. None of
 * the fields is final, so any code can reassign one, and every later reader sees the new value.
 */
package app.strings;

public class ParseErrorStrings {
    public static String idKey = "id";
    /**
     * Starts with a comma and a space and ends with an equals sign, so it goes between earlier
     * text and a value.
     */
    public static String descriptionLabel = ", mDescription=";
    public static String deletedTag = "deleted";
    /**
     * Has a leading space and no closing parenthesis, so it only reads correctly when placed
     * between other text.
     */
    public static String openParenthesis = " (";
    public static String quote = "\"";
    public static String classificationCreateReportFail = "classification_create_report_fail";
    public static String valueKey = "value";
    public static String descriptionKey = "description";
    public static String noTextSizesMessage = "No available text sizes to choose from.";
    public static String purpose1Key = "Purpose1";
    public static String descriptionMissingMessage = "Required field \"description\" missing.";
    public static String sharedLinkSettingsRemoveExpiration = "SHARED_LINK_SETTINGS_REMOVE_EXPIRATION";
    public static String completionListenerExistsMessage = "A completion listener for SystemAlarmDispatcher already exists.";
    /**
     * Has spaces on both sides, so it joins two other pieces of text into one sentence.
     */
    public static String mustNotHoldLockOn = " MUST NOT hold lock on ";
    /**
     * Ends in a colon with no trailing space, so whatever is appended follows it directly.
     */
    public static String tokenRevokeErrorMessage = "Unexpected error response for \"token/revoke\":";
    public static String sizeMissingMessage = "Required field \"size\" missing.";
    public static String listenerNullMessage = "Listener must not be null";
    /**
     * Begins with a space, so a number placed before it reads as, for example, 1000000000 ns is
     * out of nanoseconds range.
     */
    public static String nanosecondsRangeMessage = " ns is out of nanoseconds range";
    public static String cursorKey = "cursor";
    /**
     * Ends in "Tag." and reads as incomplete on its own, like permanentDeleteChangePolicyTagError.
     */
    public static String sharedFolderTransferOwnershipTagError = "Invalid tag: required Tag.SHARED_FOLDER_TRANSFER_OWNERSHIP_DETAILS, but was Tag.";
    public static String twoSpaces = "  ";
    public static String extendUserPropertySizeFlag = "measurement.sdk.collection.enable_extend_user_property_size";
    public static String animatingAwayLabel = "mAnimatingAway=";
    public static String noPasswordLinkGenCreateReportDetails = "no_password_link_gen_create_report_details";
    public static String asyncJobIdKey = "async_job_id";
    public static String memberSpaceLimitsRemoveException = "MEMBER_SPACE_LIMITS_REMOVE_EXCEPTION";
    public static String eventUuidKey = "event_uuid";
    /**
     * Same text as descriptionMissingMessage but a separate field; changing one leaves the other as it is.
     */
    public static String descriptionMissingMessage2 = "Required field \"description\" missing.";
    public static String valueNotSet = "VALUE_NOT_SET";
    public static String binderRemoveSection = "BINDER_REMOVE_SECTION";
    /**
     * Same text as descriptionKey, kept as its own field.
     */
    public static String descriptionKey2 = "description";
    public static String permanentDeleteChangePolicyTagError = "Invalid tag: required Tag.PERMANENT_DELETE_CHANGE_POLICY, but was Tag.";
    public static String ampersandSeparator = " & ";
    /**
     * Ends with an opening quotation mark and no closing one, so the complete message needs the
     * tag and a closing quote appended.
     */
    public static String noSubtypeTagPrefix = "No subtype found that matches tag: \"";
    public static String quote2 = "\"";
    /**
     * Same value as quote and kept apart from it.
     */
    public static String newValueKey = "new_value";
    public static String legalHoldIdNullMessage = "Required value for 'legalHoldId' is null";
    /**
     * Has a leading space so it can follow a count or a name.
     */
    public static String itemScopedCustomParametersSuffix = " item-scoped custom parameters";
}
