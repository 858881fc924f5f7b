package com.norsabex.android.msky.activity.community;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A nickname that differs from the community user's current one has to be sent to the server
 * (isSubmitting) before the list opens; an unchanged one does not.
 */
class NicknameWatcher implements TextWatcher
{
    private final CommunityInfoActivity activity;

    NicknameWatcher(CommunityInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String current = null;
        if (activity.userInfo != null && activity.userInfo.getUser() != null)
        {
            current = activity.userInfo.getUser().getNickname();
        }
        activity.isSubmitting = !s.toString().equals(current == null ? "" : current);
    }
}
