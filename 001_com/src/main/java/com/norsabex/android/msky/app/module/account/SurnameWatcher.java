package com.norsabex.android.msky.app.module.account;

import android.widget.EditText;

/** AccountChangeInfoActivity's English surname field (the other field is the given name), as BothFilledWatcher. */
class SurnameWatcher extends BothFilledWatcher {

    SurnameWatcher(AccountChangeInfoActivity activity, EditText otherField) {
        super(activity, otherField);
    }
}
