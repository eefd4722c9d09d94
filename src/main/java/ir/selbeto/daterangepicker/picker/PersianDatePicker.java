package ir.selbeto.daterangepicker.picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.selbeto.daterangepicker.utils.PersianCalendar;

/**
 * Picks a Persian date with three wheels, year, month and day, built in code. The day wheel
 * follows the length of the chosen month.
 */
public class PersianDatePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public PersianDatePicker(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener((view, oldValue, newValue) -> updateDays());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * A day past the month's end moves back to its last day.
     */
    private void updateDays() {
        dayPicker.setMaxValue(PersianCalendar.getDaysInPersianMonth(yearPicker.getValue(), monthPicker.getValue()));
    }

    /**
     * Limits the year wheel to minYear..maxYear, both included.
     */
    public void setYearRange(int minYear, int maxYear) {
        yearPicker.setMaxValue(maxYear);
        yearPicker.setMinValue(minYear);
    }

    public void setDisplayPersianDate(PersianCalendar date) {
        yearPicker.setValue(date.getPersianYear());
        monthPicker.setValue(date.getPersianMonth());
        updateDays();
        dayPicker.setValue(date.getPersianDay());
    }

    /**
     * The picked day at the current time of day.
     */
    public PersianCalendar getDisplayPersianDate() {
        PersianCalendar date = new PersianCalendar();
        date.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        return date;
    }
}
