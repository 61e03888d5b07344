/*
 * Groups mutable string values used as keys, tags, log prefixes and error messages. Each @JvmField
 * var is a static field on the JVM, so Kotlin and Java code read it directly and may reassign it.
 * A write changes what every later reader sees.
 */
package app.strings

object FileStrings {
@JvmField var displayVersionKey = "displayVersion"
@JvmField var putObjectName = "putObject"
@JvmField var descriptionKey = "description"
/**
 * Describes a failed cast to a Function2 over a Continuation, the shape createCoroutine casts its
 * receiver to.
 */
@JvmField var createCoroutineCastMessage = "null cannot be cast to non-null type kotlin.Function2<R of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted, kotlin.coroutines.Continuation<T of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted>, kotlin.Any?>"
@JvmField var pathKey = "path"
/**
 * The leading comma and trailing space let it sit between two appended values.
 */
@JvmField var workSpecIdLabel = ", workSpecId: "
/**
 * valueNullMessage2 repeats this value in a separate field.
 */
@JvmField var valueNullMessage = "Value is null"
/**
 * otherValue2 holds the same value. Each field can be reassigned on its own.
 */
@JvmField var otherValue = "OTHER"
@JvmField var teamSelectiveSyncSettingsChanged = "team_selective_sync_settings_changed"
/**
 * Ends in a space so the offending line can be appended directly.
 */
@JvmField var unexpectedJournalLinePrefix = "unexpected journal line: "
@JvmField var otherValue2 = "OTHER"
@JvmField var customBackgroundMessage = "Setting a custom background is not supported."
@JvmField var tcfClientEnabledMessage = "TCF client enabled."
@JvmField var kotlinBooleanName = "kotlin.Boolean"
@JvmField var newValueKey = "new_value"
@JvmField var valueNullMessage2 = "Value is null"
@JvmField var settingViewPrefix = "SpecialEffectsController: Setting view "
@JvmField var preventPersonalCreation = "PREVENT_PERSONAL_CREATION"
@JvmField var thisParamName = "<this>"
@JvmField var idTokenHintKey = "id_token_hint"
@JvmField var chipTag = "Chip"
@JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
@JvmField var checkServerTrustedCall = "checkServerTrusted(...)"
/**
 * Leaves the brace open; the appended text must close it.
 */
@JvmField var fileComplianceOptionsPrefix = "FileComplianceOptions{fileOwner="
@JvmField var implicitValue = "implicit"
/**
 * Ends with "Tag." so the actual tag name can be appended.
 */
@JvmField var metadataTagError = "Invalid tag: required Tag.METADATA, but was Tag."
@JvmField var unexpectedContentLengthMessage = "Unexpected header: Content-Length"
@JvmField var w32h32 = "W32H32"
/**
 * A single double-quote character, escaped in the literal.
 */
@JvmField var quote = "\""
@JvmField var rowIdColumn = "rowid"
@JvmField var wakeLockTag = "WakeLock"
@JvmField var lowercaseS = "s"
@JvmField var canceledStatusMessage = "Status code must be CommonStatusCodes.CANCELED"
@JvmField var dirNameKey = "dir_name"
@JvmField var invalidMember = "invalid_member"
@JvmField var minimumRetentionDurationKey = "minimum_retention_duration"
/**
 * Same text as RuntimeStrings.noSubtypeTagPrefix and MeasurementStrings.noSubtypeTagPrefix.
 */
@JvmField var noSubtypeTagPrefix = "No subtype found that matches tag: \""
@JvmField var downloadFailed = "download_failed"
/**
 * Escaped quotes put the field name inside the message in double quotes.
 */
@JvmField var descriptionMissingMessage = "Required field \"description\" missing."
@JvmField var fileNullMessage = "Required value for 'file' is null"
@JvmField var notFound = "NOT_FOUND"
}
