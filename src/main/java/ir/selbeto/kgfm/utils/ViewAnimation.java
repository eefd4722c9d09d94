package ir.selbeto.kgfm.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations for expandable rows. Both take about one millisecond per dp of height.
 */
public class ViewAnimation {

    /**
     * Grows view from nothing to its measured height, then leaves it VISIBLE at wrap_content.
     */
    public static void expand(final View view) {
        int width = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        // A height of 0 would skip the first frames on some versions, so it starts at 1.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((long) (target / view.getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Shrinks view to nothing, then sets it GONE and restores wrap_content for a later expand.
     */
    public static void collapse(final View view) {
        final int initial = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initial - (int) (initial * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((long) (initial / view.getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
