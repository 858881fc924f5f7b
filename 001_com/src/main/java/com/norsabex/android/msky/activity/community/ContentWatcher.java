package com.norsabex.android.msky.activity.community;

import android.text.Editable;
import android.text.TextWatcher;

/** The publish button can be pressed only while there is text to publish. */
class ContentWatcher implements TextWatcher
{
    private final PostActivity activity;

    ContentWatcher(PostActivity activity)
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
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
