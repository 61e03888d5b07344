package d4.HDN;

public class tfFPH {
    public static String GmMtyXJPc = "status_bar_height";
}
