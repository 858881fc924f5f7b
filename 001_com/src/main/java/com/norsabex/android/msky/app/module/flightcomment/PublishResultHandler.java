package com.norsabex.android.msky.app.module.flightcomment;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.entity.CommentImage;

import java.util.List;

/**
 * The uploaded pictures of FlightCommentPublishNewActivity (msg.obj): each joins the page's pictures with its key
 * (sent with the comment) and the grid shows them.
 */
class PublishResultHandler extends Handler {
    private final FlightCommentPublishNewActivity activity;

    PublishResultHandler(FlightCommentPublishNewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        if (!(msg.obj instanceof List)) {
            return;
        }
        for (com.braranor.android.lib.common.s2c.CommentImage uploaded
                : (List<com.braranor.android.lib.common.s2c.CommentImage>) msg.obj) {
            CommentImage image = new CommentImage();
            image.setType(uploaded.getType());
            image.setDisplayImagePath(uploaded.getDisplayImagePath());
            image.setImageLocalPath(uploaded.getImageLocalPath());
            image.setImageResizePath(uploaded.getImageResizePath());
            image.setImageBigKey(uploaded.getImageBigKey());
            image.setIndex(uploaded.getIndex());
            activity.imageList.add(image);
        }
        activity.imageAdapter.notifyDataSetChanged();
    }
}
