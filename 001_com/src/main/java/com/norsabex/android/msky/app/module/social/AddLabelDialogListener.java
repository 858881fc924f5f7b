package com.norsabex.android.msky.app.module.social;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

/** Input of MyLabelActivity's "add a tag" dialog: a typed tag is sent to the server; empty input is ignored. */
class AddLabelDialogListener implements MaterialDialog.InputCallback {
    private final MyLabelActivity activity;

    AddLabelDialogListener(MyLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        if (input != null && !TextUtils.isEmpty(input.toString().trim())) {
            activity.addLabel(input.toString().trim());
        }
    }
}
