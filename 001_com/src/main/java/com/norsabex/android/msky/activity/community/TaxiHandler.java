package com.norsabex.android.msky.activity.community;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cLocationInfoList;
import com.norsabex.android.msky.dialog.ProgressUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cAddTopic;

/**
 * Answers of the editor's requests: 10 the places around the phone (300774; the first one is shown as
 * the topic's address), 0 a new topic and 1 a reply (a code above 0 closes the editor as done).
 */
class TaxiHandler extends Handler
{
    private final PostActivity activity;

    TaxiHandler(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 10 && msg.obj instanceof S2cLocationInfoList)
        {
            S2cLocationInfoList places = (S2cLocationInfoList) msg.obj;
            activity.locationInfo = places;
            if (activity.autoLocate && places.getLocationInfos() != null && !places.getLocationInfos().isEmpty())
            {
                activity.locationView.setText(places.getLocationInfos().get(0).getAddress());
            }
        }
        else if ((msg.what == 0 || msg.what == 1) && msg.obj instanceof S2cAddTopic)
        {
            ProgressUtil.dismissProgress();
            S2cAddTopic answer = (S2cAddTopic) msg.obj;
            if (answer.getCode() > 0)
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            else
            {
                activity.sendButton.setClickable(true);
                Toast.makeText(activity.getApplicationContext(),
                    answer.getDesc() == null ? "发帖失败了，稍后再试吧！" : answer.getDesc(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
