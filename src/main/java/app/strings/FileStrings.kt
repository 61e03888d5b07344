package app.strings

/**
 * Another mutable static string table. Equal values across fields stay equal only until one of
 * them is reassigned.
 */
object FileStrings {
@JvmField var AUsYKwyu = "displayVersion"
@JvmField var AtyOG = "putObject"
@JvmField var BEsmsICv = "description"
/**
 * The whole type signature is one literal, so any edit must keep it on one line.
 */
@JvmField var BZrhkHEhGsvaf = "null cannot be cast to non-null type kotlin.Function2<R of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted, kotlin.coroutines.Continuation<T of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted>, kotlin.Any?>"
@JvmField var BmXSxJBvRGh = "path"
@JvmField var BmyDen = ", workSpecId: "
/**
 * PJwiZnzsIXr repeats this value in a separate field.
 */
@JvmField var DVKZol = "Value is null"
/**
 * HUZEpec holds the same value. Each field can be reassigned on its own.
 */
@JvmField var Die = "OTHER"
@JvmField var FiRO = "team_selective_sync_settings_changed"
@JvmField var GVLMUV = "unexpected journal line: "
@JvmField var HUZEpec = "OTHER"
@JvmField var IxVskwAJH = "Setting a custom background is not supported."
@JvmField var LLaLVhyK = "TCF client enabled."
@JvmField var LfENnmJlLyxGD = "kotlin.Boolean"
@JvmField var NyBV = "new_value"
@JvmField var PJwiZnzsIXr = "Value is null"
@JvmField var PgxzZAPvl = "SpecialEffectsController: Setting view "
@JvmField var SToLdT = "PREVENT_PERSONAL_CREATION"
@JvmField var Sonmt = "<this>"
@JvmField var VVzfPZHxqpy = "id_token_hint"
@JvmField var WIR = "Chip"
@JvmField var WWVYiwYhH = "call to 'resume' before 'invoke' with coroutine"
@JvmField var aOHzDRE = "checkServerTrusted(...)"
@JvmField var bFgaPPyzeNzq = "FileComplianceOptions{fileOwner="
@JvmField var bcOuFV = "implicit"
@JvmField var ejuaZLfYMv = "Invalid tag: required Tag.METADATA, but was Tag."
@JvmField var fMXcGsdzplJIZM = "Unexpected header: Content-Length"
@JvmField var icuMqGHIEBn = "W32H32"
@JvmField var jdEKMCGJ = "\""
@JvmField var kLYyjxnxsvFjc = "rowid"
@JvmField var lTvKIe = "WakeLock"
@JvmField var mtnt = "s"
@JvmField var okVFDid = "Status code must be CommonStatusCodes.CANCELED"
@JvmField var dirNameKey = "dir_name"
@JvmField var rthCeerXwxbcPRK = "invalid_member"
@JvmField var tHtX = "minimum_retention_duration"
/**
 * Same text as RuntimeStrings.Qqw and MeasurementStrings.MJjCzRXMlIrBlhb.
 */
@JvmField var tSIVitxwvv = "No subtype found that matches tag: \""
@JvmField var wyZn = "download_failed"
@JvmField var yOopm = "Required field \"description\" missing."
@JvmField var ylGheX = "Required value for 'file' is null"
@JvmField var zXxxdaRuotmHIjm = "NOT_FOUND"
}
