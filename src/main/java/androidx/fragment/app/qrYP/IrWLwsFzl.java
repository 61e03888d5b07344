package androidx.fragment.app.qrYP;

public class IrWLwsFzl {
    public static String XezcyVMQZq = "QuickSettingTileService";
}
