package com.google.android.gms.fido.fido2.av;

public class yHjzlmy {
    public static String NIGBOLVDXI = "capture_uri";
}
