package com.norsabex.android.msky.activity.account;

import android.widget.EditText;

/**
 * English name editor, the given name (second field): the same check as SurnameWatcher, with the
 * surname as the other field.
 */
class GivenNameWatcher extends SurnameWatcher {

    GivenNameWatcher(AccountChangeInfoActivity activity, EditText otherField, String original, String otherOriginal) {
        super(activity, otherField, original, otherOriginal);
    }
}
