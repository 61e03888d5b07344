/*
 * Holds shared text values as public static String fields: JSON-style keys, required-value and
 * missing-field error messages, tag-mismatch messages, an API route and assorted action or status
 * names. None of the fields is final, so any code can reassign one, and every later reader sees
 * the new value.
 */
package app.constants;

public class ApiConstants {
  public static  String fromIndexParam = "fromIndex=";
  public static  String jpegFormat = "jpeg";
  public static  String evdo0NetworkType = "EVDO_0";
  public static  String fileUnlikeCommentDetails = "file_unlike_comment_details";
  public static  String callType = "call";
  /**
   * The four literals are joined into one constant string when compiled, and the text stops right
   * after "Tag." with nothing following it.
   */
  public static  String invalidGovernanceTagError =
      "Invalid tag: required "
          + "Tag.GOVERNANCE_POLICY_ADD_FOLDERS_DETAILS"
          + ", but was "
          + "Tag.";
  public static  String emptyString = "";
  public static  String captureCompleteTag = "capture_hozon_kanryou";
  public static  String addressKey = "address";
  /**
   * Same one-character content as doubleQuote, and being equal literals, both start out as the
   * same interned String instance.
   */
  public static  String quoteMark = "\"";
  public static  String parameterValueKey = "parameterValue";
  public static  String startArrayMessage = "start an array";
  public static  String memberKey = "member";
  public static  String folderKey = "folder";
  public static  String sharedLinkCopyAction = "SHARED_LINK_COPY";
  public static  String legalHoldsChangeDetails = "legal_holds_change_hold_details";
  /**
   * Plain text that looks like a Java expression; nothing here evaluates it.
   */
  public static  String unmodifiableSetExpression = "unmodifiableSet(set.toSet())";
  public static  String essentialSuffix = " essential";
  public static  String limitKey = "limit";
  public static  String bindListenerError = "Unable to bind to listener ";
  public static  String paperDocRevertAction = "paper_doc_revert";
  public static  String noPermissionCode = "no_permission";
  /**
   * Built the same way as invalidGovernanceTagError, differing only in the required tag name.
   */
  public static  String invalidTeamMergeTagError =
      "Invalid tag: required "
          + "Tag.TEAM_MERGE_REQUEST_REMINDER_DETAILS"
          + ", but was "
          + "Tag.";
  public static  String descriptionKey = "description";
  public static  String relocateDetailsNullMessage =
      "Required value for 'relocateActionDetails' is null";
  /**
   * Identical text to governancePolicyIdNullError, so editing only one leaves the two messages out
   * of step.
   */
  public static  String governancePolicyIdNullMessage =
      "Required value for 'governancePolicyId' is null";
  public static  String paperDocDeleteCommentDetails = "PAPER_DOC_DELETE_COMMENT_DETAILS";
  public static  String bitwiseXorOperator = "BITWISE_XOR";
  /**
   * The escaped quotes make the stored text show path wrapped in double quotes.
   */
  public static  String pathMissingMessage = "Required field \"path\" missing.";
  public static  String nameKey = "name";
  public static  String governancePolicyIdNullError =
      "Required value for 'governancePolicyId' is null";
  public static  String grantTypeEmptyMessage = "grantType cannot be null or empty";
  public static  String descriptionMissingMessage =
      "Required field \"description\" missing.";
  public static  String backoffDelayDurationKey = "backoff_delay_duration";
  public static  String organizationKey = "organization";
  public static  String newValueNullMessage =
      "Required value for 'newValue' is null";
  /**
   * Duplicates descriptionMissingMessage word for word.
   */
  public static  String descriptionMissingError =
      "Required field \"description\" missing.";
  /**
   * Relative route with no leading slash.
   */
  public static  String listFolderContinueRoute = "2/files/list_folder/continue";
  public static  String emptyText = "";
  public static  String doubleQuote = "\"";
  public static  String disabledStatus = "DISABLED";
  public static  String nameNullMessage = "Required value for 'name' is null";
  public static  String emptyValue = "";
  public static  String linkedDevicesNullMessage =
      "Required value for 'linkedDevices' is null";
}
