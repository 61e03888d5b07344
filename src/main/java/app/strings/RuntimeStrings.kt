package app.strings

object RuntimeStrings {
@JvmField var AUQy = "_availablePermits\$volatile"
@JvmField var AuZZroAeeYhMk = "Cannot await if then() has been called."
@JvmField var BjKL = ""
@JvmField var HEKoagabUb = " which uses a different Transition  type than its shared element transition "
@JvmField var HGx = "team_merge_request_rejected_shown_to_secondary_team_details"
@JvmField var Jah = "sharing_change_link_enforce_password_policy"
@JvmField var JfDCKuba = "UidVerifier"
@JvmField var KDiwzrUqzXvSq = "isIsolated"
@JvmField var KwBVksHxrS = "UTF-8"
@JvmField var LHt = "file_permanently_delete"
@JvmField var LlMnhsyXvmK = "null cannot be cast to non-null type kotlinx.coroutines.CoroutineDispatcher"
@JvmField var LnQqydOAwO = ". Requires ContentUri triggers."
@JvmField var MuycjgexluSP = "Internal error"
/**
 * FileStrings.yOopm holds equal text. The two can drift apart if either is reassigned.
 */
@JvmField var NANjFPkvGVvWUwy = "Required field \"description\" missing."
@JvmField var NxuunlUt = "frames"
@JvmField var Oky = ", windowNoTitle: "
@JvmField var QdcXnNmL = "autoMigrationSpecs"
@JvmField var Qesaw = "Must be called at most once"
/**
 * MeasurementStrings and FileStrings hold the same text in their own fields. Reassigning one leaves the others
 * unchanged.
 */
@JvmField var Qqw = "No subtype found that matches tag: \""
@JvmField var TrgwsZZWfSU = "dest_asset_index"
@JvmField var UKceDUAM = "context"
@JvmField var ZETzPXEpmYQSqP = "zzb"
@JvmField var ZXPoJLQ = "ContentValues"
@JvmField var dxhrbkggsFRcy = "device"
@JvmField var eeAuLIgIMyHoF = "classification_create_report_fail"
@JvmField var iWkzadffW = "setSelectedPositionInt"
@JvmField var ixkQjwyRwTctIlx = "reduced motion"
@JvmField var kFle = "SINT64"
@JvmField var kXe = "member_space_limits_change_custom_quota"
@JvmField var lCcMsaz = "event"
@JvmField var lQK = "DynamiteLoaderV2CL"
@JvmField var noRefreshTokenMessage = "No refresh token found"
/**
 * FileStrings.BEsmsICv holds the same text but is a separate field.
 */
@JvmField var mWqhuAYZLCr = "description"
@JvmField var pFnaEPDKhTh = "null cannot be cast to non-null type java.lang.Class<T of androidx.room.Room.getGeneratedImplementation>"
@JvmField var pZBVlrOydGhmG = "unverified"
@JvmField var qNkBvqBCRapilvx = "next_schedule_time_override"
@JvmField var uHsgtMW = "PROTOCOL_ERROR padding "
@JvmField var uYVyeI = "Malformed numeric value ("
@JvmField var vlCTRswHT = "initials"
@JvmField var wMpxFSajBXtr = "WMFgUpdater"
@JvmField var xKTx = "toString(...)"
@JvmField var xOyyDL = "redirectUri"
@JvmField var yYLliiMdV = "PAPER_ENABLED_USERS_GROUP_ADDITION"
@JvmField var yYtJTJJXVfXm = "CAUSE_SERVICE_DISCONNECTED"
@JvmField var yhmNU = "', onDelete='"
@JvmField var zzHdTiQbduSt = "Required value for 'domainNames' is null"
}
