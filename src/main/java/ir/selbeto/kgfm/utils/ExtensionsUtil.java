package ir.selbeto.kgfm.utils;

public class ExtensionsUtil {

    /**
     * Whether a mask character is a slot for one typed character ('#') rather than a literal.
     */
    public static boolean CheckHash(char maskChar) {
        return maskChar == '#';
    }
}
