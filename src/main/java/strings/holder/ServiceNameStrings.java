package strings.holder;

public class ServiceNameStrings {
    public static String RUNNING_CHECK_NAME = "CaptureButtonService";
}
