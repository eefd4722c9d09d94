package ir.selbeto.kgfm.utils;

public class ValidationUtil {

    /**
     * An Iranian mobile number: 09 and nine more digits, e.g. "09123456789". Persian and
     * Arabic-Indic digits count as digits.
     */
    public static boolean isValidMobileNumber(String mobile) {
        return PersianUtil.translateToNumber(mobile).matches("09[0-9]{9}");
    }
}
