package ir.selbeto.kgfm.ui.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;

import com.google.android.material.textfield.TextInputEditText;

import ir.selbeto.kgfm.utils.ExtensionsUtil;
import ir.selbeto.kgfm.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Applies a mask to a TextInputEditText field.
 *
 * @see MaskedEditTextView
 */
public class MaskTextWatcher implements TextWatcher {

    private static final String TAG = "MaskTextWatcher";

    private TextInputEditText editText;
    private String mask;
    private boolean applyingMask;


    /**
     * Constructor
     *
     * @param editText the EditText to apply the mask to
     * @param mask     the mask itself
     */
    public MaskTextWatcher(TextInputEditText editText, String mask) {
        this.editText = editText;
        this.mask = mask;
    }


    /**
     * Traverses the mask to the right looking for the next available character
     *
     * @param editable text being handled
     * @param cursor   current cursor position (before the mask was applied)
     * @return The next position to place the cursor in taking into account the mask but without exceeding the length of the text
     */
    private int nextMaskPosition(Editable editable, int cursor) {
        if (editable == null || editable.length() == 0) {
            return cursor;
        }
        int textLength = editable.length();
        int maskLength = mask.length();
        int proposedCursor = cursor + 1;
        // Steps past each literal mask character from cursor on. E.g. cursor 2 with literals at 2
        // and 3 and a slot at 4: proposedCursor goes 3 to 5, then is capped at the text length.
        while (cursor < maskLength && !ExtensionsUtil.CheckHash(mask.charAt(cursor))) {
            proposedCursor++;
            cursor++;
        }
        return proposedCursor < textLength ? proposedCursor : textLength;
    }


    /**
     * We'll use this simple lock to prevent modifying the text while we're modifying the text
     *
     * @param editable text being handled
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // editable.replace in the masking call fires this watcher again, and this flag makes that
        // nested call return at once.
        if (applyingMask) {
            return;
        }

        applyingMask = true;
        applyMask(editable);
        applyingMask = false;
    }

    /**
     * Applies the current mask to the current text
     *
     * @param editable text being handled
     */
    public void applyMask(Editable editable) {
        if (editable == null || editable.length() == 0) {
            return;
        }

        InputFilter[] oldFilters = editable.getFilters();
        // Filters are removed so none can reject or cut the reformatted text during replace. They
        // are put back at the end.
        editable.setFilters(new InputFilter[0]);


        StringBuilder sb = new StringBuilder();
        Log.d(TAG, "" + StringUtils.asList(editable.toString()).toArray());
        // The loop removes characters from this list, so it has to be mutable.
        List<Character> unmaskedText = StringUtils.asList(editable.toString());
        // Where CheckHash is true, a slot takes the next letter or digit from the input. Any other
        // mask character is copied as is. Output stops when the input runs out, so a trailing
        // literal is only added once more input follows.
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);

            if (unmaskedText == null || unmaskedText.isEmpty()) {
                break;
            }

            char next = unmaskedText.get(0);
            if (ExtensionsUtil.CheckHash(m)) {
                // Characters that are not letters or digits ahead of the next one are dropped, not
                // placed in the slot.
                if (!Character.isLetterOrDigit(next)) {
                    Iterator<Character> iterator = unmaskedText.iterator();
                    while (iterator.hasNext()) {
                        next = iterator.next();
                        if (Character.isLetterOrDigit(next)) {
                            break;
                        }
                        iterator.remove();
                    }
                }

                if (unmaskedText == null || unmaskedText.isEmpty()) {
                    break;
                }

                sb.append(next);
                unmaskedText.remove(0);
            } else {
                sb.append(m);
                // Consuming a matching literal lets text that is already formatted pass through
                // unchanged.
                if (m == next) {
                    unmaskedText.remove(0);
                }
            }
        }
        // replace the text
        int oldLength = editable.length();
        int newLength = sb.length();
        editable.replace(0, oldLength, sb, 0, newLength);

        // set cursor
        if (newLength < oldLength) {
            editText.setSelection(nextMaskPosition(editable, editText.getSelectionStart()));
        }

        // restore original filters
        editable.setFilters(oldFilters);
    }

    /**
     * Extract only the masked mask from the current text
     *
     * @param editable text being handled
     * @return the extracted mask text
     */
    public String extractRawText(Editable editable) {
        // Returns null, not an empty string, for empty text.
        if (editable == null || editable.length() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int textLen = editable.length();

        // Text is read by position against the mask, keeping only characters under slots. E.g.
        // slots at 0,1,3,4 and text "12-34" give "1234".
        for (int i = 0, maskIndex = 0; i < mask.length(); i++) {
            char maskChar = mask.charAt(i);
            if (maskIndex < textLen) {
                if (ExtensionsUtil.CheckHash(maskChar)) {
                    sb.append(editable.charAt(maskIndex));
                }
                maskIndex++;
            }
        }

        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
