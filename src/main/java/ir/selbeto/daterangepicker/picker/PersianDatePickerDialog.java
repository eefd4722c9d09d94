package ir.selbeto.daterangepicker.picker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ir.selbeto.daterangepicker.utils.PersianCalendar;

/**
 * An AlertDialog around a PersianDatePicker, set up with chained setters and opened by show().
 */
public class PersianDatePickerDialog {

    public interface OnDateSetListener {
        /**
         * Called when the positive button is pressed, with the picked date.
         */
        void onDateSet(PersianDatePicker view, PersianCalendar selectedDate);

        /**
         * Called whenever the dialog closes, after onDateSet if a date was picked.
         */
        void onDismissed();
    }

    private final Context context;
    private String positiveButtonString;
    private String negativeButtonString;
    private String todayButtonString;
    private boolean todayButtonVisible;
    /**
     * -1 stands for the current Persian year.
     */
    private int minYear = -1;
    private int maxYear = -1;
    private PersianCalendar initDate = new PersianCalendar();
    private int actionTextColor;
    private OnDateSetListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButtonString = text;
        return this;
    }

    /**
     * Text of the button that moves the picker to today without closing the dialog.
     */
    public PersianDatePickerDialog setTodayButton(String text) {
        todayButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setInitDate(PersianCalendar date) {
        initDate = date;
        return this;
    }

    /**
     * Text color of the dialog's buttons.
     */
    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        int thisYear = new PersianCalendar().getPersianYear();
        final PersianDatePicker picker = new PersianDatePicker(context);
        picker.setYearRange(minYear == -1 ? thisYear : minYear, maxYear == -1 ? thisYear : maxYear);
        picker.setDisplayPersianDate(initDate);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(positiveButtonString, (dialog, which) -> listener.onDateSet(picker, picker.getDisplayPersianDate()))
                .setNegativeButton(negativeButtonString, null)
                .setOnDismissListener(dialog -> listener.onDismissed());
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButtonString, null);
        }
        AlertDialog dialog = builder.show();
        // Replaces the neutral button's click after show(), so it no longer closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> picker.setDisplayPersianDate(new PersianCalendar()));
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            dialog.getButton(which).setTextColor(actionTextColor);
        }
    }
}
