package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList;

/**
 * The community list's messages: 0 a page of topics (1701031), 95285 reload from page 1 after a new
 * topic, 9529 no usable network (the refresh ends).
 */
class ListHandler extends Handler
{
    private final CommunityListActivity activity;

    ListHandler(CommunityListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                activity.handleTopPicList((S2cGetTopPicList) msg.obj, false);
                break;
            case 95285:
                activity.reloadTopicList();
                break;
            case 9529:
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
