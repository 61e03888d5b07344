/*
 * Keeps a second table of message text, keys and names as mutable strings in a Kotlin object. Each
 * @JvmField var compiles to a public static field, so Java code reads and writes it directly with
 * no getter or setter, and every later reader sees a write. The object has no methods; its values
 * are set when the class is initialized.
 */
package app.strings

object RuntimeStrings {
/**
 * The backslash makes the dollar sign literal; without it Kotlin would read $volatile as a string
 * template naming a variable called volatile.
 */
@JvmField var availablePermitsFieldName = "_availablePermits\$volatile"
@JvmField var awaitAfterThenMessage = "Cannot await if then() has been called."
@JvmField var emptyString = ""
/**
 * Both ends carry a space so the text can sit between two names, and the double space before
 * "type" is part of the value.
 */
@JvmField var transitionTypeMismatchMessage = " which uses a different Transition  type than its shared element transition "
@JvmField var teamMergeRequestRejectedDetails = "team_merge_request_rejected_shown_to_secondary_team_details"
@JvmField var sharingChangeLinkEnforcePasswordPolicy = "sharing_change_link_enforce_password_policy"
@JvmField var uidVerifierTag = "UidVerifier"
@JvmField var isIsolatedName = "isIsolated"
@JvmField var utf8 = "UTF-8"
@JvmField var filePermanentlyDelete = "file_permanently_delete"
@JvmField var coroutineDispatcherCastMessage = "null cannot be cast to non-null type kotlinx.coroutines.CoroutineDispatcher"
@JvmField var contentUriTriggersSuffix = ". Requires ContentUri triggers."
@JvmField var internalErrorMessage = "Internal error"
/**
 * FileStrings.descriptionMissingMessage holds equal text. The two can drift apart if either is reassigned.
 */
@JvmField var descriptionMissingMessage = "Required field \"description\" missing."
@JvmField var framesKey = "frames"
@JvmField var windowNoTitleLabel = ", windowNoTitle: "
@JvmField var autoMigrationSpecsName = "autoMigrationSpecs"
@JvmField var calledAtMostOnceMessage = "Must be called at most once"
/**
 * MeasurementStrings and FileStrings hold the same text in their own fields. Reassigning one leaves the others
 * unchanged.
 */
@JvmField var noSubtypeTagPrefix = "No subtype found that matches tag: \""
@JvmField var destAssetIndexKey = "dest_asset_index"
@JvmField var contextKey = "context"
@JvmField var zzbName = "zzb"
@JvmField var contentValuesTag = "ContentValues"
@JvmField var deviceKey = "device"
@JvmField var classificationCreateReportFail = "classification_create_report_fail"
@JvmField var setSelectedPositionIntName = "setSelectedPositionInt"
@JvmField var reducedMotionLabel = "reduced motion"
@JvmField var sint64 = "SINT64"
@JvmField var memberSpaceLimitsChangeCustomQuota = "member_space_limits_change_custom_quota"
@JvmField var eventKey = "event"
@JvmField var dynamiteLoaderClassLoaderName = "DynamiteLoaderV2CL"
@JvmField var noRefreshTokenMessage = "No refresh token found"
/**
 * FileStrings.descriptionKey holds the same text but is a separate field.
 */
@JvmField var descriptionKey = "description"
@JvmField var roomImplementationCastMessage = "null cannot be cast to non-null type java.lang.Class<T of androidx.room.Room.getGeneratedImplementation>"
@JvmField var unverified = "unverified"
@JvmField var nextScheduleTimeOverrideKey = "next_schedule_time_override"
@JvmField var protocolErrorPaddingPrefix = "PROTOCOL_ERROR padding "
/**
 * Opens a parenthesis that the value never closes, so the closing ")" has to be appended after the
 * number text.
 */
@JvmField var malformedNumericValuePrefix = "Malformed numeric value ("
@JvmField var initialsKey = "initials"
@JvmField var foregroundUpdaterTag = "WMFgUpdater"
@JvmField var toStringCall = "toString(...)"
@JvmField var redirectUriKey = "redirectUri"
@JvmField var paperEnabledUsersGroupAddition = "PAPER_ENABLED_USERS_GROUP_ADDITION"
@JvmField var causeServiceDisconnected = "CAUSE_SERVICE_DISCONNECTED"
/**
 * Starts by closing one quoted value and ends by opening the next: "'" + a + onDeleteLabel + b +
 * "'" gives 'a', onDelete='b'.
 */
@JvmField var onDeleteLabel = "', onDelete='"
@JvmField var domainNamesNullMessage = "Required value for 'domainNames' is null"
}
