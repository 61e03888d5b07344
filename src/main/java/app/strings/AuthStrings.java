package app.strings;

/**
 * Shared text lives in public static fields that are not final, assigned once in the static block
 * below. Some fields hold identical text but stay independent, so reassigning one never changes
 * another.
 */
public class AuthStrings {
    public static String CIY;
    public static String CRjTRONx;
    public static String EFWKjxttjw;
    public static String EQzRrapWtAkM;
    public static String ErZX;
    public static String Fhrb;
    public static String GgcykJtvnVpz;
    public static String HanxgJUdTezpBTg;
    public static String IPIwH;
    public static String KNtZW;
    public static String KSgibvprapoEWT;
    public static String MIhw;
    public static String OEPtwCUPa;
    public static String PYX;
    public static String PbfOtt;
    public static String QqOqzltjIBBUODK;
    public static String RHjkZrU;
    public static String SwGIeuWXuFk;
    public static String UeHY;
    public static String WFQ;
    public static String WHHjYrXlYnTOjkc;
    public static String WKnRzKccK;
    public static String WNOZwYIHUzQ;
    public static String WdMope;
    public static String XgEAJYFjn;
    public static String YQf;
    public static String ZxXudxzMeWfk;
    public static String bNnAFQxC;
    public static String bPaKErWRgF;
    public static String fTEkkEIfqYPtmmk;
    public static String hCKqmExiT;
    public static String jIcwbydKgDG;
    public static String kqxvZFXQjLZMeW;
    public static String lHHuUh;
    public static String oQYXldWnOQCi;
    public static String orx;
    public static String pSQhN;
    public static String qONb;
    public static String qQrgyEYqAyu;
    public static String rzxGaAxViH;
    public static String sEOZidfzwqm;
    public static String wkEdVhJHftAY;

    static {
        AuthStrings.CIY = "Calling this from your main thread can lead to deadlock";
        AuthStrings.CRjTRONx = "to";
        AuthStrings.EFWKjxttjw = "grant_type";
        AuthStrings.EQzRrapWtAkM = "ENDED_ENTERPRISE_ADMIN_SESSION_DEPRECATED";
        AuthStrings.ErZX = "profile";
        AuthStrings.Fhrb = "no_permission";
        AuthStrings.GgcykJtvnVpz = "NO_PASSWORD_LINK_GEN_REPORT_FAILED";
        AuthStrings.HanxgJUdTezpBTg = "Required value for 'previousValue' is null";
        AuthStrings.IPIwH = "getToken(...)";
        AuthStrings.KNtZW = "PAPER_FOLDER_TEAM_INVITE";
        AuthStrings.KSgibvprapoEWT = "2/auth/token/revoke";
        AuthStrings.MIhw = "Unknown value set for night mode. Please use one of the MODE_NIGHT values from AppCompatDelegate.";
        // The text ends with "Tag." so that a tag name appended directly after the dot completes
        // the message.
        AuthStrings.OEPtwCUPa = "Invalid tag: required Tag.SHARED_CONTENT_REQUEST_ACCESS_DETAILS, but was Tag.";
        AuthStrings.PYX = "MEMBER_ERROR";
        AuthStrings.PbfOtt = "entry";
        AuthStrings.QqOqzltjIBBUODK = "showcase_edited";
        AuthStrings.RHjkZrU = "decoder";
        // This field and WKnRzKccK hold the same text. Both end with an opening quote that
        // jIcwbydKgDG can close.
        AuthStrings.SwGIeuWXuFk = "No subtype found that matches tag: \"";
        AuthStrings.UeHY = "changed_enterprise_connected_team_status";
        AuthStrings.WFQ = "device_approvals_change_desktop_policy";
        // The leading and trailing spaces let this text sit between two names.
        AuthStrings.WHHjYrXlYnTOjkc = " MUST NOT hold lock on ";
        AuthStrings.WKnRzKccK = "No subtype found that matches tag: \"";
        AuthStrings.WNOZwYIHUzQ = "illegal syntax";
        AuthStrings.WdMope = "Invalid tag: required Tag.BACKUP_ADMIN_INVITATION_SENT, but was Tag.";
        AuthStrings.XgEAJYFjn = "dr";
        AuthStrings.YQf = "Value is null";
        AuthStrings.ZxXudxzMeWfk = "_sid";
        AuthStrings.bNnAFQxC = "UNSHARE";
        AuthStrings.bPaKErWRgF = "Make sure that an intent was provided to class instantiation.";
        AuthStrings.fTEkkEIfqYPtmmk = "app_store";
        AuthStrings.hCKqmExiT = "Crashlytics detected incomplete initialization on previous app launch. Will initialize synchronously.";
        AuthStrings.jIcwbydKgDG = "\"";
        AuthStrings.kqxvZFXQjLZMeW = "_pc";
        AuthStrings.lHHuUh = "trustManager";
        // The Java escapes give 11 characters: space, ", #, <, >, \, ^, `, {, |, }. Each character
        // counts individually, so dropping an escape changes the set.
        AuthStrings.oQYXldWnOQCi = " \"#<>\\^`{|}";
        AuthStrings.orx = "Google Play services is invalid. Cannot recover.";
        AuthStrings.pSQhN = "RectangleShape{position=";
        AuthStrings.qONb = "android.support.useSideChannel";
        AuthStrings.qQrgyEYqAyu = "invite_editor";
        AuthStrings.rzxGaAxViH = "An item in list 'groups' is null";
        AuthStrings.sEOZidfzwqm = "configuration";
        AuthStrings.wkEdVhJHftAY = "other";
    }
}
