package app.strings;

/**
 * These fields are mutable public statics. Values such as "Value is null" and "other" repeat text
 * held in other classes, and each copy must be changed separately.
 */
public class SharingStrings {
	static public String AncBBUVtEDiY = "description";
	static public String BQXyMNDrJ = "Not yet complete!";
	static public String CCaDHmxBFs = ", ";
	static public String CEZ = "muki_portrait";
	static public String ClsPYyIlQW = "people_with_link_can_edit";
	static public String DBdvffuc = "Required field \"shared_content_access_level\" missing.";
	static public String EaAhBmYsUUm = "err";
	/**
	 * The leading space lets it follow other text without an added separator.
	 */
	static public String ElYCdIkQTaCzm = " criticalSectionEnterTimeoutMs";
	/**
	 * Ends with an opening quote, so the tag and a closing quote (vrw) are appended after it.
	 */
	static public String EzeGVp = "No subtype found that matches tag: \"";
	static public String EzkvjqofgWmFKQk = "Content-Encoding: ";
	/**
	 * Expects a number of seconds directly after the equals sign, e.g. "max-age=60".
	 */
	static public String FVdHaGrJe = "max-age=";
	static public String IlBZNN = "Required value for 'newFolderName' is null";
	static public String JNMWdPSokpdME = "String does not match pattern";
	static public String JZAVNFOypbUre = "ui_locales";
	static public String MIvIpb = "this should only be called when the cursor is valid";
	static public String MzLTDLxQxoMexn = "access_error";
	static public String OSEuTxJNoQ = "USER_NAME";
	static public String OufYOnCdP = "Value is null";
	static public String PCqrUOTM = "Required field \"description\" missing.";
	static public String PTiwyZhVct = "persistent_id_used_by_other_user";
	static public String QqxirsN = ".webp";
	static public String RJohHst = "malware_sharing";
	static public String SYWDJLzrQy = "last_bundle_start_timestamp";
	static public String SrOSGF = "group";
	static public String TbhvcQEE = "deadline";
	static public String VanQ = "GooglePlayServicesUtil";
	static public String VehGRx = "CANNOT_KEEP_ACCOUNT_AND_DELETE_DATA";
	static public String WLwmBiCyucyKzI = "event";
	static public String ZVlaW = "guest";
	static public String auZSTmNhaIdNSzG = "other";
	static public String byKToOm = "string_filter {\n";
	static public String dsZ = "Required field \"new_value\" missing.";
	static public String eQf = "2/paper/docs/users/list/continue";
	static public String ekYs = "file_provider_migration_policy_changed";
	static public String gpGDwrifG = "Firebase Installations can not communicate with Firebase server APIs due to invalid configuration. Please update your Firebase initialization process and set valid Firebase options (API key, Project ID, Application ID) when initializing Firebase.";
	static public String hwSGpnDprAWKaR = "country";
	static public String iFDaeXxgKkojv = "Required value for 'description' is null";
	static public String iZGBeLwWJh = "content";
	static public String jBlOkEXILLMZzCe = "enabled_domain_invites";
	static public String jbwbho = "linked_shared_folders";
	static public String jhKFSAZR = "sf_fb_invite_details";
	static public String mzYymVSHjpG = "session_type";
	static public String ojLT = "context";
	static public String rpSaRGu = "event_uuid";
	static public String rvMjOIQ = "allow";
	/**
	 * Regex character class matching one backslash, double quote, slash, backspace, form feed,
	 * newline, carriage return or tab.
	 */
	static public String rzmYwkcqt = "[\\\\\"/\b\f\n\r\t]";
	static public String tLx = "\n";
	static public String vOBqeMizkczUSGc = "errorValue";
	/**
	 * Day and month names follow the formatter's locale. The day of month is not zero-padded and
	 * hours run 0 to 23.
	 */
	static public String vRjdiWHCCLe = "EEE MMM d HH:mm:ss yyyy";
	static public String vrw = "\"";
	static public String wutYRgDOCQ = "device";
	static public String xnNsXbsNh = "Date";
	static public String xrMbhMvJjjdRMIj = "Invalid tag: required Tag.PAPER_FOLDER_TEAM_INVITE, but was Tag.";
	static public String yFvCOHlUdWsNzjJ = "shared_content_unshare";
}
