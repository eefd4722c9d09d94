/*
 * Abstract TextWatcher that, after every edit, reads the whole current text of the EditText given
 * to its constructor and passes both to validate, the one method subclasses write.
 */
package ir.selbeto.kgfm.control;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

abstract public class EditTextValidator implements TextWatcher {

    private final EditText editTextView;

    public EditTextValidator(EditText editTextView) {
        this.editTextView = editTextView;
    }

    /**
     * Reads from the held view rather than from editable, so register this watcher on that same
     * view.
     */
    @Override final public void afterTextChanged(Editable editable) {
        String text = editTextView.getText().toString();
        validate(editTextView, text);
    }

    @Override final public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Don't care */}

    @Override final public void onTextChanged(CharSequence s, int start, int before, int count) { /* Don't care */}

    public abstract void validate(TextView textView, String text);
}
