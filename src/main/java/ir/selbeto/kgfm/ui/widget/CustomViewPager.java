/*
 * A ViewPager that sets its height to that of its tallest child instead of taking the full height
 * it is offered.
 */
package ir.selbeto.kgfm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The first pass runs ViewPager's own measuring before the children are measured again
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the pager width less horizontal padding, in the parent's mode. Math.max
        // keeps the size at 0 when the padding is wider than the pager.
        int maxWidth = MeasureSpec.makeMeasureSpec(Math.max(0,
                MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                        - getPaddingRight()), MeasureSpec.getMode(widthMeasureSpec));
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each child report its natural height. For example,
            // children of 200 and 340 px give a height of 340.
            child.measure(maxWidth, MeasureSpec.UNSPECIFIED);
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
        }

        // With no children, or only zero-height ones, the original heightMeasureSpec is kept.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
        }
        // The second pass measures again using the tallest child's height as an EXACTLY spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
