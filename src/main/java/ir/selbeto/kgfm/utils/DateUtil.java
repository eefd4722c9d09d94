package ir.selbeto.kgfm.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic for the receipt filters, in the device time zone.
 */
public class DateUtil {

    /**
     * The same day at 00:00:00.000, so two dates of one day are equal.
     */
    public static Date getOnlyDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Now moved by days days; a negative count goes back.
     */
    public static Date addCurrentDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
