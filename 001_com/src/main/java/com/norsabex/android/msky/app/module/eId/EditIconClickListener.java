package com.norsabex.android.msky.app.module.eId;

import android.text.InputType;
import android.view.View;

/** The eye beside the PIN on the eID sign-in: the PIN is shown, or hidden again. */
class EditIconClickListener implements View.OnClickListener {
    private final EIDLoginActivity activity;

    EditIconClickListener(EIDLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean hidden = (activity.loginEditView.getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) != 0;
        activity.loginEditView.setInputType(InputType.TYPE_CLASS_NUMBER
                | (hidden ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        activity.loginEditView.setSelection(activity.loginEditView.getText().length());
    }
}
