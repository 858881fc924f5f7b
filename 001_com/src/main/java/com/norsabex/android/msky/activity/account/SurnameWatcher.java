package com.norsabex.android.msky.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * English name editor, the surname (first field): "确认" is enabled while both parts are filled in and one of them differs
 * from the name the screen opened with (the other field, the given name, is read from its field).
 */
class SurnameWatcher implements TextWatcher {

    private final AccountChangeInfoActivity activity;
    private final EditText otherField;
    private final String original;
    private final String otherOriginal;

    SurnameWatcher(AccountChangeInfoActivity activity, EditText otherField, String original, String otherOriginal) {
        this.activity = activity;
        this.otherField = otherField;
        this.original = original == null ? "" : original;
        this.otherOriginal = otherOriginal == null ? "" : otherOriginal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        String other = otherField.getText().toString().trim();
        boolean filled = text.length() > 0 && other.length() > 0;
        activity.hasPendingChange = filled && (!text.equals(original) || !other.equals(otherOriginal));
        activity.confirmButton.setEnabled(activity.hasPendingChange);
    }
}
