package app.strings;

/**
 * Shared text lives in public static fields that are not final, assigned once in the static block
 * below. Equal text in two fields does not tie them together, because each field can be reassigned
 * on its own.
 */
public class JsonStrings {
    public static String AdkxEFIPOEgHbe;
    public static String FMMm;
    public static String JFCMdF;
    public static String JkOIa;
    public static String KKJ;
    public static String KnyrAKPqzNbUgK;
    public static String LejmxltmDRYr;
    public static String LpGCODZzfTitL;
    public static String MXZj;
    public static String NQblZBEPluv;
    public static String RMvypthachy;
    public static String Rkw;
    public static String TSwwrgB;
    public static String Ukf;
    public static String VCgDLsHDnSeTZ;
    public static String VMCNQWkXizBp;
    public static String XWMpWPtK;
    public static String ZWfNOQRtosMK;
    public static String ZopkcEC;
    public static String aPqgUx;
    public static String asZyO;
    public static String ewaXcluLpakd;
    public static String gFe;
    public static String hcQICWRWgy;
    public static String iPIoDeCSFGP;
    public static String iWTtvt;
    public static String jTT;
    public static String jutlSeuOF;
    public static String kXKwQIBxImhdHM;
    public static String lfpsZqETGuW;
    public static String llzYWcpvsASbPsh;
    public static String mNk;
    public static String mxNJRPumhisUyn;
    public static String nRJwwttNx;
    public static String otoVXoArnn;
    public static String pOskM;
    public static String rHxKQBRdESmjnmh;
    public static String rvjsDBomZFA;
    public static String sBmkEzA;
    public static String sheQYSFwRX;
    public static String uYRQfIpZ;
    public static String vOuFTyfGQoaLtOE;
    public static String vWPHg;
    public static String vniJMB;
    public static String wgWLiXwvjhcu;
    public static String xMyPQsoyKxs;
    public static String ymvzPyGVD;
    public static String yoUTp;
    public static String zRXTgKSsKtmwY;

    static {
        JsonStrings.AdkxEFIPOEgHbe = "client_type";
        JsonStrings.FMMm = "$this$dp2Px";
        JsonStrings.JFCMdF = "test-keys";
        JsonStrings.JkOIa = "team_merge_request_reminder_shown_to_secondary_team";
        JsonStrings.KKJ = "OK";
        JsonStrings.KnyrAKPqzNbUgK = "message";
        // The leading space separates this from whatever precedes it, so " gdcl/" must keep that
        // space.
        JsonStrings.LejmxltmDRYr = " gdcl/";
        JsonStrings.LpGCODZzfTitL = "_c";
        JsonStrings.MXZj = "heartbeats";
        JsonStrings.NQblZBEPluv = "No subtype found that matches tag: \"";
        JsonStrings.RMvypthachy = "Required value for 'description' is null";
        JsonStrings.Rkw = "year_1";
        JsonStrings.TSwwrgB = "description";
        JsonStrings.Ukf = "An item in list 'deletes' is null";
        // The text carries one ? placeholder, so exactly one value must accompany it wherever it
        // is used as a selection.
        JsonStrings.VCgDLsHDnSeTZ = "name=?";
        JsonStrings.VMCNQWkXizBp = "wifi_tyuu_nomi_upload";
        JsonStrings.XWMpWPtK = "shared_content_change_member_role";
        JsonStrings.ZWfNOQRtosMK = "template_id";
        JsonStrings.ZopkcEC = "web_device_session";
        // The \n splits this into two lines, and the escaped quotes are part of the text itself.
        JsonStrings.aPqgUx = "layout_constraintWidth_default=\"wrap\" is deprecated.\nUse layout_width=\"WRAP_CONTENT\" and layout_constrainedWidth=\"true\" instead.";
        JsonStrings.asZyO = "JobScheduler ";
        JsonStrings.ewaXcluLpakd = "Required field \"secondary_team\" missing.";
        JsonStrings.gFe = "Cannot add data to empty builder";
        JsonStrings.hcQICWRWgy = "email_verified";
        JsonStrings.iPIoDeCSFGP = "contentFade";
        JsonStrings.iWTtvt = "Channel was consumed, consumer had failed";
        JsonStrings.jTT = "disallowed_reason";
        JsonStrings.jutlSeuOF = "binder_item_name";
        JsonStrings.kXKwQIBxImhdHM = "paper_external_view_forbid";
        JsonStrings.lfpsZqETGuW = "com.google.android.gms.measurement.google_measurement_service";
        JsonStrings.llzYWcpvsASbPsh = "ALLOW_UNESCAPED_CONTROL_CHARS";
        JsonStrings.mNk = "paper_enabled_users_group_removal";
        JsonStrings.mxNJRPumhisUyn = " has not been attached yet.";
        // The comma-space opens a new item, as in "..." + ", os=" + value.
        JsonStrings.nRJwwttNx = ", os=";
        JsonStrings.otoVXoArnn = "Unable to grab file lock.";
        JsonStrings.pOskM = "description";
        // This holds the same text as NQblZBEPluv. TSwwrgB and pOskM likewise share "description",
        // and all four are separate fields.
        JsonStrings.rHxKQBRdESmjnmh = "No subtype found that matches tag: \"";
        JsonStrings.rvjsDBomZFA = "_f";
        JsonStrings.sBmkEzA = "device_approvals_remove_exception_details";
        JsonStrings.sheQYSFwRX = "other";
        JsonStrings.uYRQfIpZ = "previous_value";
        JsonStrings.vOuFTyfGQoaLtOE = "QUOTE_NON_NUMERIC_NUMBERS";
        JsonStrings.vWPHg = "cannot_be_locked";
        JsonStrings.vniJMB = "c";
        JsonStrings.wgWLiXwvjhcu = "CALENDAR_CONSTRAINTS_KEY";
        JsonStrings.xMyPQsoyKxs = "Not initialized";
        JsonStrings.ymvzPyGVD = "requestConfig";
        // The two spaces after the first sentence are part of the value, and the text ends with an
        // opening quote that the path follows.
        JsonStrings.yoUTp = "Not a valid path.  Doesn't start with a \"/\": \"";
        JsonStrings.zRXTgKSsKtmwY = "CLEARTEXT communication to ";
    }
}
