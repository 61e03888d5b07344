package com.dropbox.core.v2.callbacks.Fs;

/**
 * Shared text lives in public static fields that are not final, assigned once in the static block
 * below. Some fields hold identical text but stay independent, so reassigning one never changes
 * another.
 */
public class TJwmMVcjm {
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
        TJwmMVcjm.CIY = "Calling this from your main thread can lead to deadlock";
        TJwmMVcjm.CRjTRONx = "to";
        TJwmMVcjm.EFWKjxttjw = "grant_type";
        TJwmMVcjm.EQzRrapWtAkM = "ENDED_ENTERPRISE_ADMIN_SESSION_DEPRECATED";
        TJwmMVcjm.ErZX = "profile";
        TJwmMVcjm.Fhrb = "no_permission";
        TJwmMVcjm.GgcykJtvnVpz = "NO_PASSWORD_LINK_GEN_REPORT_FAILED";
        TJwmMVcjm.HanxgJUdTezpBTg = "Required value for 'previousValue' is null";
        TJwmMVcjm.IPIwH = "getToken(...)";
        TJwmMVcjm.KNtZW = "PAPER_FOLDER_TEAM_INVITE";
        TJwmMVcjm.KSgibvprapoEWT = "2/auth/token/revoke";
        TJwmMVcjm.MIhw = "Unknown value set for night mode. Please use one of the MODE_NIGHT values from AppCompatDelegate.";
        // The text ends with "Tag." so that a tag name appended directly after the dot completes
        // the message.
        TJwmMVcjm.OEPtwCUPa = "Invalid tag: required Tag.SHARED_CONTENT_REQUEST_ACCESS_DETAILS, but was Tag.";
        TJwmMVcjm.PYX = "MEMBER_ERROR";
        TJwmMVcjm.PbfOtt = "entry";
        TJwmMVcjm.QqOqzltjIBBUODK = "showcase_edited";
        TJwmMVcjm.RHjkZrU = "decoder";
        // This field and WKnRzKccK hold the same text. Both end with an opening quote that
        // jIcwbydKgDG can close.
        TJwmMVcjm.SwGIeuWXuFk = "No subtype found that matches tag: \"";
        TJwmMVcjm.UeHY = "changed_enterprise_connected_team_status";
        TJwmMVcjm.WFQ = "device_approvals_change_desktop_policy";
        // The leading and trailing spaces let this text sit between two names.
        TJwmMVcjm.WHHjYrXlYnTOjkc = " MUST NOT hold lock on ";
        TJwmMVcjm.WKnRzKccK = "No subtype found that matches tag: \"";
        TJwmMVcjm.WNOZwYIHUzQ = "illegal syntax";
        TJwmMVcjm.WdMope = "Invalid tag: required Tag.BACKUP_ADMIN_INVITATION_SENT, but was Tag.";
        TJwmMVcjm.XgEAJYFjn = "dr";
        TJwmMVcjm.YQf = "Value is null";
        TJwmMVcjm.ZxXudxzMeWfk = "_sid";
        TJwmMVcjm.bNnAFQxC = "UNSHARE";
        TJwmMVcjm.bPaKErWRgF = "Make sure that an intent was provided to class instantiation.";
        TJwmMVcjm.fTEkkEIfqYPtmmk = "app_store";
        TJwmMVcjm.hCKqmExiT = "Crashlytics detected incomplete initialization on previous app launch. Will initialize synchronously.";
        TJwmMVcjm.jIcwbydKgDG = "\"";
        TJwmMVcjm.kqxvZFXQjLZMeW = "_pc";
        TJwmMVcjm.lHHuUh = "trustManager";
        // The Java escapes give 11 characters: space, ", #, <, >, \, ^, `, {, |, }. Each character
        // counts individually, so dropping an escape changes the set.
        TJwmMVcjm.oQYXldWnOQCi = " \"#<>\\^`{|}";
        TJwmMVcjm.orx = "Google Play services is invalid. Cannot recover.";
        TJwmMVcjm.pSQhN = "RectangleShape{position=";
        TJwmMVcjm.qONb = "android.support.useSideChannel";
        TJwmMVcjm.qQrgyEYqAyu = "invite_editor";
        TJwmMVcjm.rzxGaAxViH = "An item in list 'groups' is null";
        TJwmMVcjm.sEOZidfzwqm = "configuration";
        TJwmMVcjm.wkEdVhJHftAY = "other";
    }
}
