package ir.selbeto.kgfm.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public class ToolsUtils {

    /**
     * Shows the drawable in view at its own resolution.
     */
    public static void displayImageOriginal(Context context, ImageView view, @DrawableRes int drawable) {
        view.setImageResource(drawable);
    }

    /**
     * Animates the expand arrow: 180 degrees when show, 0 otherwise.
     */
    public static void toggleArrow(boolean show, View view) {
        toggleArrow(show, view, true);
    }

    /**
     * Like toggleArrow(show, view), but with animate false the rotation is set at once.
     */
    public static void toggleArrow(boolean show, View view, boolean animate) {
        float rotation = show ? 180f : 0f;
        if (animate) {
            view.animate().rotation(rotation);
        } else {
            view.setRotation(rotation);
        }
    }
}
