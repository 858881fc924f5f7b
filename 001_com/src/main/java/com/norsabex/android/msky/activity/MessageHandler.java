package com.norsabex.android.msky.activity;

import android.view.View;

/**
 * The screens' systemBack: the title bar's back button does what the back key does.
 */
class MessageHandler implements View.OnClickListener
{
    private final AbstractActivity activity;

    MessageHandler(AbstractActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!activity.onBack())
        {
            activity.finish();
        }
    }
}
