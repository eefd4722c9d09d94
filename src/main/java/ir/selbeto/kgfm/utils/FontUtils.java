package ir.selbeto.kgfm.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {

    /**
     * Sets a platform sans-serif face on every TextView under view, walking child groups
     * recursively.
     *
     * @param weight font weight in hundreds: 3 or less gives the light face, more the regular one
     * @param bold   whether the face is bold
     */
    public static void overrideFonts(Context context, View view, int weight, boolean bold) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i), weight, bold);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.create(weight <= 3 ? "sans-serif-light" : "sans-serif",
                    bold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
