package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;

/**
 * Answer of CarServiceDriverCommentActivity's comment submit: code 0 tells the comment is published
 * and closes the screen, any other code shows the server's message. Errors are shown by OkHttpWrapper.
 */
class CommentSubmitCallback implements OkRequestCallBack {
    private final CarServiceDriverCommentActivity activity;

    CommentSubmitCallback(CarServiceDriverCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCarDriverLocation) {
            S2cCarDriverLocation result = (S2cCarDriverLocation) data;
            if (result.getCode() == 0) {
                AppUtils.showMessage(activity, activity.getString(R.string.carservice_comment_publish_done));
                activity.finish();
            } else {
                AppUtils.showMessage(activity, result.getMsg());
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
