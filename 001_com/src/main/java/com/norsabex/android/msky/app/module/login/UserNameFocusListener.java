package com.norsabex.android.msky.app.module.login;

import android.graphics.Color;
import android.view.View;

import com.norsabex.android.msky.app.R;

/** The user name field's underline: the primary colour while the field has the focus, grey otherwise. */
class UserNameFocusListener implements View.OnFocusChangeListener {

    private final LoginActivity activity;

    UserNameFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.userLine.setBackgroundColor(hasFocus ? activity.getResources().getColor(R.color.primary) : Color.LTGRAY);
    }
}
