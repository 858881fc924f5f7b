package com.norsabex.android.msky.view;

import android.view.View;

/**
 * A long press on the comment's text: not taken, so the text's own handling goes on.
 */
class ContentLongClickListener implements View.OnLongClickListener
{
    private final AutoajustTextView view;

    ContentLongClickListener(AutoajustTextView view)
    {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }
}
