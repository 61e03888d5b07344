package constants.strings;

public class PngStrings {
    public static String EXTENSION = ".png";
}
