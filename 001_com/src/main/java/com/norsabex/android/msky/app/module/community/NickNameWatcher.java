package com.norsabex.android.msky.app.module.community;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A nickname that differs from the community user's current one has to be sent to the server
 * (isUserInfoUpdate) before the list opens; an unchanged one does not.
 */
class NickNameWatcher implements TextWatcher {
    private final CommunityInfoActivity activity;

    NickNameWatcher(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String current = null;
        if (activity.info != null && activity.info.getUser() != null) {
            current = activity.info.getUser().getNickname();
        }
        activity.isUserInfoUpdate = !s.toString().equals(current == null ? "" : current);
    }
}
