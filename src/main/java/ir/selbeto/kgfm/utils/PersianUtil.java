package ir.selbeto.kgfm.utils;

/**
 * Converts digits between Latin and Persian forms. Other characters pass through unchanged.
 */
public class PersianUtil {

    /**
     * Latin digits to Persian ones, e.g. "09" to "۰۹".
     */
    public static String toPersianNumber(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\u06F0') : c);
        }
        return sb.toString();
    }

    /**
     * Persian and Arabic-Indic digits to Latin ones, e.g. "۰۹" to "09".
     */
    public static String translateToNumber(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) (c - '\u06F0' + '0');
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) (c - '\u0660' + '0');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
