package ir.selbeto.kgfm.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBar {

    /**
     * A Snackbar on view for the caller to show. duration is a Snackbar length; -1 is LENGTH_SHORT.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return Snackbar.make(view, text, duration);
    }
}
