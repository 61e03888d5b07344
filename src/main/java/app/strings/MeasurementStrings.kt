/*
 * Holds mutable string values for SQL, log tags, error messages, keys and text fragments. As in
 * FileStrings, each @JvmField var is a static field that Kotlin and Java code may read and
 * reassign. Most fields are whole messages or keys, while some are fragments with leading or
 * trailing spaces meant to be joined with other text.
 */
package app.strings

object MeasurementStrings {
/**
 * IF EXISTS keeps the statement from failing when the table is already gone.
 */
@JvmField var dropGlobalLogEventStateSql = "DROP TABLE IF EXISTS global_log_event_state"
@JvmField var appCompatDelegateTag = "AppCompatDelegate"
@JvmField var neverCalledMessage = "This should never be called."
@JvmField var mapEntryEvaluationFailedMessage = "Failed to evaluate map entry"
/**
 * The trailing space lets the caller append the limit number.
 */
@JvmField var paramLimitPrefix = "Param can't contain more than "
/**
 * quote2 and quote3 hold the same one-character value. Each is a separate field, so
 * changing one does not change the others.
 */
@JvmField var quote = "\""
@JvmField var serviceNullIntentMessage = "AppMeasurementService started with null intent"
/**
 * The leading space makes it read correctly after an appended name.
 */
@JvmField var mustBePositiveSuffix = " must be positive"
@JvmField var pathKey = "path"
@JvmField var onMenuKeyEventName = "onMenuKeyEvent"
@JvmField var fileRequestsItemNullMessage = "An item in list 'fileRequests' is null"
/**
 * nameKey2 holds the same value. Code reading one field does not see writes to the other.
 */
@JvmField var nameKey = "name"
/**
 * Equal to RuntimeStrings.noSubtypeTagPrefix and FileStrings.noSubtypeTagPrefix, but stored separately.
 */
@JvmField var noSubtypeTagPrefix = "No subtype found that matches tag: \""
@JvmField var deferredDeepLinkFailedMessage = "Network Request for Deferred Deep Link failed. response, exception"
@JvmField var previousValueMissingMessage = "Required field \"previous_value\" missing."
/**
 * The leading space separates it from the text before it.
 */
@JvmField var templateVersionLabel = " templateVersion"
@JvmField var persistentIdDisabled = "persistent_id_disabled"
@JvmField var healthMonitorSample = "health_monitor_sample"
@JvmField var nameKey2 = "name"
@JvmField var jobServiceUploadProcessedMessage = "AppMeasurementJobService processed last upload request."
@JvmField var tagMissingMessage = "Required field missing: .tag"
@JvmField var keepAccount = "keep_account"
/**
 * A dotted name in the form of a JVM system property key.
 */
@JvmField var jsonPoolSizeProperty = "kotlinx.serialization.json.pool.size"
@JvmField var int32 = "INT32"
@JvmField var dropboxSdkName = "Dropbox-Java-SDK"
@JvmField var governancePolicyIdMissingMessage = "Required field \"governance_policy_id\" missing."
@JvmField var placeholderUser = "PLACEHOLDER_USER"
@JvmField var quote2 = "\""
@JvmField var tfaAddBackupPhoneDetails = "tfa_add_backup_phone_details"
@JvmField var templateNotFound = "template_not_found"
/**
 * Leaves the brace open for appended bounds text.
 */
@JvmField var boundsPrefix = "Bounds{lower="
@JvmField var actionStopWork = "ACTION_STOP_WORK"
/**
 * A space and then an opening quote, for starting a quoted value after earlier text.
 */
@JvmField var spaceQuote = " \""
@JvmField var newSettingsPageLockingState = "new_settings_page_locking_state"
@JvmField var foregroundUpdaterParam = "params.foregroundUpdater"
@JvmField var submittedFileNamesKey = "submitted_file_names"
@JvmField var sentToMissingMessage = "Required field \"sent_to\" missing."
@JvmField var emptyString = ""
@JvmField var quote3 = "\""
@JvmField var closeParenthesis = ")"
@JvmField var requirePassword = "require_password"
@JvmField var emptyString2 = ""
@JvmField var docIdKey = "doc_id"
@JvmField var groupTag = "group"
@JvmField var sgtmStatusUpdatedMessage = "[sgtm] Updated status for row_id"
/**
 * FileStrings.resumeBeforeInvokeMessage holds the same message in its own field.
 */
@JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
@JvmField var installerPackageNamePrefix = "Installer package name is: "
/**
 * The 10240-byte limit is literal text here, so changing a limit in code does not update this
 * message.
 */
@JvmField var dataSizeLimitMessage = "Data cannot occupy more than 10240 bytes when serialized"
}
