package ir.selbeto.daterangepicker.utils;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A GregorianCalendar, at the current time when created, that also reads and sets its day in the
 * Solar Hijri (Jalali) calendar. Leap years follow the arithmetic 33-year cycle. Persian months
 * are numbered 1 to 12.
 */
public class PersianCalendar extends GregorianCalendar {

    /**
     * Day numbers: persianDays(...) + OFFSET == gregorianDays(...) for the same day. 1 Farvardin
     * 1404 was 21 March 2025.
     */
    private static final long OFFSET = gregorianDays(2025, 3, 21) - persianDays(1404, 1, 1);

    /**
     * Years 1, 5, 9, 13, 17, 22, 26 and 30 of each 33-year cycle are leap years.
     */
    public static boolean isPersianLeapYear(int year) {
        return (25 * year + 11) % 33 < 8;
    }

    /**
     * Months 1 to 6 have 31 days, 7 to 11 have 30, and 12 has 29, or 30 in a leap year.
     */
    public static int getDaysInPersianMonth(int year, int month) {
        return month <= 6 ? 31 : month < 12 || isPersianLeapYear(year) ? 30 : 29;
    }

    /**
     * Consecutive day number, 1 for 1 Farvardin of year 1.
     */
    private static long persianDays(int year, int month, int day) {
        // (8n + 29) / 33 counts the leap years among years 1..n.
        return 365L * (year - 1) + (8L * (year - 1) + 29) / 33
                + (month <= 7 ? 31 * (month - 1) : 30 * (month - 1) + 6) + day;
    }

    /**
     * Consecutive day number in the proleptic Gregorian calendar, month 1 to 12.
     */
    private static long gregorianDays(int year, int month, int day) {
        // Counting from March puts the leap day at the end of the year.
        if (month < 3) {
            year--;
            month += 12;
        }
        return 365L * year + year / 4 - year / 100 + year / 400 + (153 * (month - 3) + 2) / 5 + day;
    }

    /**
     * This calendar's day as {year, month, day} in the Persian calendar.
     */
    private int[] persianDate() {
        long days = gregorianDays(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)) - OFFSET;
        // 12053 days make a 33-year cycle; the estimate is off by at most one year.
        int year = (int) ((days - 1) * 33 / 12053) + 1;
        if (persianDays(year + 1, 1, 1) <= days) {
            year++;
        } else if (persianDays(year, 1, 1) > days) {
            year--;
        }
        int dayOfYear = (int) (days - persianDays(year, 1, 1));
        int month = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 186) / 30 + 7;
        return new int[]{year, month, (int) (days - persianDays(year, month, 1)) + 1};
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    public int getPersianMonth() {
        return persianDate()[1];
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    /**
     * Moves to that Persian day, keeping the time of day.
     */
    public void setPersianDate(int year, int month, int day) {
        add(DAY_OF_MONTH, (int) (persianDays(year, month, day) + OFFSET
                - gregorianDays(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH))));
    }

    /**
     * The Persian date as yyyy/MM/dd in Latin digits, e.g. 1404/01/01.
     */
    public String getPersianShortDate() {
        int[] date = persianDate();
        return String.format(Locale.US, "%04d/%02d/%02d", date[0], date[1], date[2]);
    }
}
