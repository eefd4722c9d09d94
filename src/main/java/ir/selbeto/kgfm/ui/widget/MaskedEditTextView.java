/*
 * An EditText that reads a mask from the custom maske XML attribute and keeps at most one
 * MaskTextWatcher attached to format typed text against it. setMask builds the watcher, and
 * setMaskTextWatcher swaps it in as the text-change listener. getRawText asks the current watcher
 * to pull the raw characters back out of the shown text.
 */
package ir.selbeto.kgfm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import ir.selbeto.kgfm.R;

public class MaskedEditTextView extends TextInputEditText {

    /**
     * This array has one entry, so the styled attribute is read at index 0 below.
     */
    private static final int[] ATTRS = new int[]{
            R.attr.maske
    };

    private String mask;
    private MaskTextWatcher maskWatcher;


    public MaskedEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs!=null) {
            // With null attrs, no mask is read and no watcher is attached.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);

            setMask(typedArray.getString(0));

            // The TypedArray is recycled once its value has been read, as the framework requires.
            typedArray.recycle();
        }
    }

    public String getMask() {
        return mask;
    }

    /**
     * A non-empty mask attaches a new MaskTextWatcher in place of the current one. A null or empty
     * mask removes the current one.
     */
    public void setMask(String mask) {
        this.mask = mask;

        if (mask != null && mask.length() != 0) {
            setMaskTextWatcher(new MaskTextWatcher(this, this.mask));
        } else {
            setMaskTextWatcher(null);
        }
    }

    public MaskTextWatcher getMaskTextWatcher() {
        return maskWatcher;
    }

    public String getRawText() {
        // Returns null when no mask is set. Otherwise the current watcher extracts the raw
        // characters from the current text.
        return maskWatcher != null ? maskWatcher.extractRawText(getText()) : null;
    }

    public void setMaskTextWatcher(MaskTextWatcher maskWatcher) {
        // The old watcher is removed first so that two watchers never format the same edit.
        removeTextChangedListener(this.maskWatcher);
        this.maskWatcher = maskWatcher;
        if (maskWatcher != null)
            addTextChangedListener(maskWatcher);
    }

}
