/*
 * Rewrites the text of an Editable after each edit so that a leading dot gets a zero in front and
 * superfluous leading zeros go, then moves the cursor of the given EditText to the end. A flag
 * stops the nested call that its own replace triggers.
 */
package cn.net.melrevik.app.deyu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Normalises a number typed into an EditText: a leading "." becomes "0.", and leading zeros
 * before other digits are dropped ("007" becomes "7", "0.5" stays).
 */
public class NumTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean editing;

    public NumTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires afterTextChanged again; the flag ends that nested call at once.
        if (editing) {
            return;
        }
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // Example: "007" loses zeros until "7"; "00.5" stops at "0.5" because a dot follows; a
        // lone "0" stays because the length must exceed 1.
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            editing = true;
            s.replace(0, s.length(), fixed);
            editing = false;
            // With no EditText given, the text is still fixed but the cursor is left where the
            // replace put it.
            if (editText != null) {
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
