package com.norsabex.android.msky.activity.community;

import android.view.View;

/** "发布": publishes the topic (the picture first, when there is one). */
class PublishClickListener implements View.OnClickListener
{
    private final PostActivity activity;

    PublishClickListener(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.publish();
    }
}
