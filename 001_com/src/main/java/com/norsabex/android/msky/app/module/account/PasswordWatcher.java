package com.norsabex.android.msky.app.module.account;

import android.widget.EditText;

/** AccountChangeInfoActivity's password field (the other field is the log-in name), as BothFilledWatcher. */
class PasswordWatcher extends BothFilledWatcher {

    PasswordWatcher(AccountChangeInfoActivity activity, EditText otherField) {
        super(activity, otherField);
    }
}
