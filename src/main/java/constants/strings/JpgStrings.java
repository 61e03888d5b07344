package constants.strings;

public class JpgStrings {
    public static String EXTENSION = ".jpg";
}
