package com.norsabex.android.msky.service.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.widget.EditText;

/**
 * A keyboard read from a keyboard XML. A pressed key goes first to {@link #handleSpecialKey};
 * when that does not take it, delete removes the character before the cursor and any other key
 * types its character into the edit text that the keyboard serves.
 */
public abstract class BaseKeyboard extends Keyboard {

    private EditText editText;

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /** Space the view leaves around the keys. */
    public Padding getPadding() {
        return new Padding(0, 0, 0, 0);
    }

    /** @return true when the key was handled here and must not be typed. */
    public abstract boolean handleSpecialKey(int primaryCode);

    public void onKey(int primaryCode) {
        if (handleSpecialKey(primaryCode) || editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (primaryCode == KEYCODE_DELETE) {
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode > 0) {
            text.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
        }
    }
}
