package com.norsabex.android.msky.app.module.social;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.norsabex.android.msky.user.account.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of MyLabelActivity's save (1107008): status 0 asks the personal centre to reload (RefreshEvent 0,
 * the event PersonalCenterActivity listens for) and closes; another status shows the server's description.
 */
class SaveTagsCallback implements OkRequestCallBack {
    private final MyLabelActivity activity;

    SaveTagsCallback(MyLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cPersonalLabel)) {
            return;
        }
        S2cPersonalLabel result = (S2cPersonalLabel) data;
        if (result.getStatus() == 0) {
            EventBus.getDefault().post(new RefreshEvent(0));
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), result.getDescription(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
