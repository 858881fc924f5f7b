package com.norsabex.android.msky.app.module.flightcomment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.util.SysProgress;

/** The camera's photo of FlightCommentPublishNewActivity could not be read: the user is told to try again. */
class ErrorHandler extends Handler {
    private final FlightCommentPublishNewActivity activity;

    ErrorHandler(FlightCommentPublishNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        Toast.makeText(activity, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
    }
}
