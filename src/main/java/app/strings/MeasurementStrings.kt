package app.strings

/**
 * Mutable static string table; any write here is seen by every reader of that field.
 */
object MeasurementStrings {
@JvmField var CBQNSp = "DROP TABLE IF EXISTS global_log_event_state"
@JvmField var CNs = "AppCompatDelegate"
@JvmField var CPYdpg = "This should never be called."
@JvmField var Cfqh = "Failed to evaluate map entry"
@JvmField var DThkMgJ = "Param can't contain more than "
/**
 * brchdGWASBS and ruhrpjhRDkHYrd hold the same one-character value. Each is a separate field, so
 * changing one does not change the others.
 */
@JvmField var DhXB = "\""
@JvmField var EHyFaIlWD = "AppMeasurementService started with null intent"
@JvmField var HNjcwKlmBMJdY = " must be positive"
@JvmField var IAXZXxDRKIvD = "path"
@JvmField var JMhgbbOWCxPAY = "onMenuKeyEvent"
@JvmField var KCZuzJHHhxp = "An item in list 'fileRequests' is null"
/**
 * TJNduuQbQEHZ holds the same value. Code reading one field does not see writes to the other.
 */
@JvmField var KLpk = "name"
/**
 * Equal to RuntimeStrings.Qqw and FileStrings.tSIVitxwvv, but stored separately.
 */
@JvmField var MJjCzRXMlIrBlhb = "No subtype found that matches tag: \""
@JvmField var MxbDjbOMQLG = "Network Request for Deferred Deep Link failed. response, exception"
@JvmField var NPLDJXPNRIPTrdq = "Required field \"previous_value\" missing."
@JvmField var NdvXOdKTwyzsKb = " templateVersion"
@JvmField var RXtYYnQA = "persistent_id_disabled"
@JvmField var TFb = "health_monitor_sample"
@JvmField var TJNduuQbQEHZ = "name"
@JvmField var TojOrUQq = "AppMeasurementJobService processed last upload request."
@JvmField var UCgnIBpwYW = "Required field missing: .tag"
@JvmField var VPUQCPHAWoXHmx = "keep_account"
@JvmField var VzdmUIkxgXeo = "kotlinx.serialization.json.pool.size"
@JvmField var WgAqR = "INT32"
@JvmField var ZKBMaxpNK = "Dropbox-Java-SDK"
@JvmField var ZNSsQmieeEKDZ = "Required field \"governance_policy_id\" missing."
@JvmField var ajeyJRKigBZ = "PLACEHOLDER_USER"
@JvmField var brchdGWASBS = "\""
@JvmField var cCbPdUtubSfBFH = "tfa_add_backup_phone_details"
@JvmField var cSxkFLx = "template_not_found"
@JvmField var ejThtmvhMBlTxRx = "Bounds{lower="
@JvmField var ifbuPxIcntweUSR = "ACTION_STOP_WORK"
@JvmField var itdnHyBLtZoxYJt = " \""
@JvmField var kDBIpyXpN = "new_settings_page_locking_state"
@JvmField var mHbi = "params.foregroundUpdater"
@JvmField var nGqbnybLmjA = "submitted_file_names"
@JvmField var npmUMGf = "Required field \"sent_to\" missing."
@JvmField var oYmrOET = ""
@JvmField var ruhrpjhRDkHYrd = "\""
@JvmField var sBKtmipNpbBrs = ")"
@JvmField var tTcCKVlAEJ = "require_password"
@JvmField var tagoKrbpzEPnm = ""
@JvmField var uNTXwfZsaUaDkdd = "doc_id"
@JvmField var vFdNHjNYwmap = "group"
@JvmField var vgutduprQxc = "[sgtm] Updated status for row_id"
/**
 * FileStrings.WWVYiwYhH holds the same message in its own field.
 */
@JvmField var woxBFZbYeMqepXN = "call to 'resume' before 'invoke' with coroutine"
@JvmField var xPhNduJQ = "Installer package name is: "
/**
 * This field is a var, so the limit stated in the message can be changed without any matching
 * change in code that enforces it.
 */
@JvmField var xXaquNTP = "Data cannot occupy more than 10240 bytes when serialized"
}
