package com.norsabex.android.msky.app.module.flightcomment;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;

import java.util.List;

/**
 * Pictures ready for FlightCommentPublishNewActivity (msg.obj, from CaptureRunnable / ImagePickRunnable) are
 * uploaded (CommentUploadImgRequest); the uploaded ones, with their keys, go to the page's result handler.
 */
class UploadHandler extends Handler implements CommentUploadImgRequest.resultCallBack {
    private final FlightCommentPublishNewActivity activity;

    UploadHandler(FlightCommentPublishNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof List)) {
            return;
        }
        activity.imageSelector = new CommentUploadImgRequest(activity, (List<CommentImage>) msg.obj);
        activity.imageSelector.setresultCallBack(this);
        activity.imageSelector.upLoadrequest();
    }

    @Override
    public void CallBack(List<CommentImage> images) {
        activity.resultHandler.obtainMessage(0, images).sendToTarget();
    }
}
