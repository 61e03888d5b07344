package text.keys;

public class KeyStrings {
    public static String SERVICE_CHECK_NAME = "LayerService3";
    public static String DEVICE_INFO_FLAG_KEY = "device_info_kanryou3";
}
