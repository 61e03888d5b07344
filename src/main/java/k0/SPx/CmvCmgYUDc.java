package k0.SPx;

public class CmvCmgYUDc {
    public static String sTCCvCPJzllDuFJ = ".png";
}
