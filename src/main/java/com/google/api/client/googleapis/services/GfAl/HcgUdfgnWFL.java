package com.google.api.client.googleapis.services.GfAl;

/**
 * Shared text lives in public static fields that are not final, assigned once in the static block
 * below. Equal text in two fields does not tie them together, because each field can be reassigned
 * on its own.
 */
public class HcgUdfgnWFL {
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
        HcgUdfgnWFL.AdkxEFIPOEgHbe = "client_type";
        HcgUdfgnWFL.FMMm = "$this$dp2Px";
        HcgUdfgnWFL.JFCMdF = "test-keys";
        HcgUdfgnWFL.JkOIa = "team_merge_request_reminder_shown_to_secondary_team";
        HcgUdfgnWFL.KKJ = "OK";
        HcgUdfgnWFL.KnyrAKPqzNbUgK = "message";
        // The leading space separates this from whatever precedes it, so " gdcl/" must keep that
        // space.
        HcgUdfgnWFL.LejmxltmDRYr = " gdcl/";
        HcgUdfgnWFL.LpGCODZzfTitL = "_c";
        HcgUdfgnWFL.MXZj = "heartbeats";
        HcgUdfgnWFL.NQblZBEPluv = "No subtype found that matches tag: \"";
        HcgUdfgnWFL.RMvypthachy = "Required value for 'description' is null";
        HcgUdfgnWFL.Rkw = "year_1";
        HcgUdfgnWFL.TSwwrgB = "description";
        HcgUdfgnWFL.Ukf = "An item in list 'deletes' is null";
        // The text carries one ? placeholder, so exactly one value must accompany it wherever it
        // is used as a selection.
        HcgUdfgnWFL.VCgDLsHDnSeTZ = "name=?";
        HcgUdfgnWFL.VMCNQWkXizBp = "wifi_tyuu_nomi_upload";
        HcgUdfgnWFL.XWMpWPtK = "shared_content_change_member_role";
        HcgUdfgnWFL.ZWfNOQRtosMK = "template_id";
        HcgUdfgnWFL.ZopkcEC = "web_device_session";
        // The \n splits this into two lines, and the escaped quotes are part of the text itself.
        HcgUdfgnWFL.aPqgUx = "layout_constraintWidth_default=\"wrap\" is deprecated.\nUse layout_width=\"WRAP_CONTENT\" and layout_constrainedWidth=\"true\" instead.";
        HcgUdfgnWFL.asZyO = "JobScheduler ";
        HcgUdfgnWFL.ewaXcluLpakd = "Required field \"secondary_team\" missing.";
        HcgUdfgnWFL.gFe = "Cannot add data to empty builder";
        HcgUdfgnWFL.hcQICWRWgy = "email_verified";
        HcgUdfgnWFL.iPIoDeCSFGP = "contentFade";
        HcgUdfgnWFL.iWTtvt = "Channel was consumed, consumer had failed";
        HcgUdfgnWFL.jTT = "disallowed_reason";
        HcgUdfgnWFL.jutlSeuOF = "binder_item_name";
        HcgUdfgnWFL.kXKwQIBxImhdHM = "paper_external_view_forbid";
        HcgUdfgnWFL.lfpsZqETGuW = "com.google.android.gms.measurement.google_measurement_service";
        HcgUdfgnWFL.llzYWcpvsASbPsh = "ALLOW_UNESCAPED_CONTROL_CHARS";
        HcgUdfgnWFL.mNk = "paper_enabled_users_group_removal";
        HcgUdfgnWFL.mxNJRPumhisUyn = " has not been attached yet.";
        // The comma-space opens a new item, as in "..." + ", os=" + value.
        HcgUdfgnWFL.nRJwwttNx = ", os=";
        HcgUdfgnWFL.otoVXoArnn = "Unable to grab file lock.";
        HcgUdfgnWFL.pOskM = "description";
        // This holds the same text as NQblZBEPluv. TSwwrgB and pOskM likewise share "description",
        // and all four are separate fields.
        HcgUdfgnWFL.rHxKQBRdESmjnmh = "No subtype found that matches tag: \"";
        HcgUdfgnWFL.rvjsDBomZFA = "_f";
        HcgUdfgnWFL.sBmkEzA = "device_approvals_remove_exception_details";
        HcgUdfgnWFL.sheQYSFwRX = "other";
        HcgUdfgnWFL.uYRQfIpZ = "previous_value";
        HcgUdfgnWFL.vOuFTyfGQoaLtOE = "QUOTE_NON_NUMERIC_NUMBERS";
        HcgUdfgnWFL.vWPHg = "cannot_be_locked";
        HcgUdfgnWFL.vniJMB = "c";
        HcgUdfgnWFL.wgWLiXwvjhcu = "CALENDAR_CONSTRAINTS_KEY";
        HcgUdfgnWFL.xMyPQsoyKxs = "Not initialized";
        HcgUdfgnWFL.ymvzPyGVD = "requestConfig";
        // The two spaces after the first sentence are part of the value, and the text ends with an
        // opening quote that the path follows.
        HcgUdfgnWFL.yoUTp = "Not a valid path.  Doesn't start with a \"/\": \"";
        HcgUdfgnWFL.zRXTgKSsKtmwY = "CLEARTEXT communication to ";
    }
}
