package com.norsabex.android.msky.app.module.account;

import android.widget.EditText;

/** AccountChangeInfoActivity's English given-name field (the other field is the surname), as BothFilledWatcher. */
class GivenNameWatcher extends BothFilledWatcher {

    GivenNameWatcher(AccountChangeInfoActivity activity, EditText otherField) {
        super(activity, otherField);
    }
}
