/*
 * Checks PersianCalendar's conversion between Gregorian and Persian dates, and the buttons of
 * PersianDatePickerDialog. day builds a Gregorian date at 09:30 and gregorian formats one back, so
 * both directions can be compared as text. find walks a view tree depth-first for the picker
 * inside the dialog. The dates pin the first day of a year, the last days of years whose twelfth
 * month has 30 or 29 days, and a date in the tenth month.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import ir.selbeto.daterangepicker.picker.PersianDatePicker;
import ir.selbeto.daterangepicker.picker.PersianDatePickerDialog;
import ir.selbeto.daterangepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersianCalendarTest {

    private static PersianCalendar day(int year, int month, int day) {
        PersianCalendar calendar = new PersianCalendar();
        // Months are given 1-based and stored in Calendar's 0-based form; the time is fixed at
        // 09:30 so that setPersianDate can be seen to keep the time of day.
        calendar.set(year, month - 1, day, 9, 30, 0);
        return calendar;
    }

    private static String gregorian(Calendar c) {
        // Adds 1 back to the 0-based month, so March prints as 03.
        return String.format("%d-%02d-%02d %02d:%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void gregorianDaysReadAsPersianDates() {
        assertEquals("1404/01/01", day(2025, 3, 21).getPersianShortDate());
        assertEquals("1405/09/26", day(2026, 12, 17).getPersianShortDate());
        PersianCalendar calendar = day(2026, 12, 17);
        // setPersianDate moves the calendar to Persian 1404/1/1 and keeps the time of day, which
        // is why 09:30 appears in the result.
        calendar.setPersianDate(1404, 1, 1);
        assertEquals("2025-03-21 09:30", gregorian(calendar));
    }

    @Test
    public void yearEndsFollowTheLeapCycle() {
        // The day before each Persian new year is the last day of month 12: the 30th in 1403 and
        // 1408, the 29th in 1404.
        assertEquals("1403/12/30", day(2025, 3, 20).getPersianShortDate());
        assertEquals("1404/12/29", day(2026, 3, 20).getPersianShortDate());
        assertEquals("1405/01/01", day(2026, 3, 21).getPersianShortDate());
        assertEquals("1403/10/12", day(2025, 1, 1).getPersianShortDate());
        assertEquals("1408/12/30", day(2030, 3, 20).getPersianShortDate());
        // The length of month 12 follows the year: 30 days in 1403 and 29 in 1404.
        assertEquals(30, PersianCalendar.getDaysInPersianMonth(1403, 12));
        assertEquals(29, PersianCalendar.getDaysInPersianMonth(1404, 12));
        PersianCalendar calendar = day(2025, 3, 21);
        // Persian 1403/12/30 maps back to 20 March 2025, the same day checked above in the other
        // direction.
        calendar.setPersianDate(1403, 12, 30);
        assertEquals("2025-03-20 09:30", gregorian(calendar));
    }

    private static PersianDatePicker find(View view) {
        if (view instanceof PersianDatePicker) {
            return (PersianDatePicker) view;
        }
        // The loop condition tests for ViewGroup on each pass, so a leaf view that is not the
        // picker ends the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PersianDatePicker found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void todayMovesThePickerAndOkHandsOverTheDate() {
        List<String> calls = new ArrayList<>();
        new PersianDatePickerDialog(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .setPositiveButtonString("OK").setNegativeButton("Cancel")
                .setTodayButton("Today").setTodayButtonVisible(true)
                .setMinYear(1300).setMaxYear(-1).setInitDate(day(2025, 3, 20))
                .setOnDateSetListener(new PersianDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(PersianDatePicker view, PersianCalendar selectedDate) {
                        calls.add(selectedDate.getPersianShortDate());
                    }

                    @Override
                    public void onDismissed() {
                        calls.add("dismissed");
                    }
                }).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        PersianDatePicker picker = find(dialog.getWindow().getDecorView());
        // The picker opens on the init date, 20 March 2025, shown as 1403/12/30.
        assertEquals("1403/12/30", picker.getDisplayPersianDate().getPersianShortDate());
        // The neutral button is the Today button: it moves the picker to today and leaves the
        // dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String today = new PersianCalendar().getPersianShortDate();
        assertEquals(today, picker.getDisplayPersianDate().getPersianShortDate());
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // OK passes the shown date to onDateSet and then, as the dialog closes, calls onDismissed,
        // in that order.
        assertEquals(List.of(today, "dismissed"), calls);
    }
}
