package com.norsabex.android.msky.app.module.social;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;

/** Answer of MyLabelActivity's tag list (1107011): the tags are kept and shown; errors are shown by OkHttpWrapper. */
class LabelListCallback implements OkRequestCallBack {
    private final MyLabelActivity activity;

    LabelListCallback(MyLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPersonalLabel) {
            activity.labelData = (S2cPersonalLabel) data;
            activity.startLabelThread();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
