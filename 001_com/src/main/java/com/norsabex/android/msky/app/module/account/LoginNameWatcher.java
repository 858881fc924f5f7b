package com.norsabex.android.msky.app.module.account;

import android.widget.EditText;

/** AccountChangeInfoActivity's log-in name field (the other field is the password), as BothFilledWatcher. */
class LoginNameWatcher extends BothFilledWatcher {

    LoginNameWatcher(AccountChangeInfoActivity activity, EditText otherField) {
        super(activity, otherField);
    }
}
