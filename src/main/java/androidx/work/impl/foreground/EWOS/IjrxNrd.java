package androidx.work.impl.foreground.EWOS;

public class IjrxNrd {
    public static String lyOyyLlM = ".jpg";
}
