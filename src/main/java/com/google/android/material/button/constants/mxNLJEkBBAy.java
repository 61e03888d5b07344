package com.google.android.material.button.constants;

public class mxNLJEkBBAy {
    public static String suXVYHGvQZD = "CaptureService";
}
