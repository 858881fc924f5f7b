package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.UploadPhotoTask;

import org.json.JSONObject;

/**
 * Answer to the picture upload (uploadFile, 1701191): its data.tempId is the picture's key, with which
 * the topic (or reply) is sent; a failed upload is reported through errorHandler.
 */
class UploadHandler extends Handler
{
    private final PostActivity activity;

    UploadHandler(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        String imageKey = null;
        if (msg.what == UploadPhotoTask.UPLOAD_PHOTO_SUCCESS)
        {
            try
            {
                JSONObject answer = new JSONObject(msg.getData().getString("data"));
                JSONObject data = answer.optJSONObject("data");
                imageKey = data == null ? null : data.optString("tempId", null);
            }
            catch (Exception e)
            {
                imageKey = null;
            }
        }
        if (imageKey == null)
        {
            activity.errorHandler.obtainMessage(0, "图片上传失败").sendToTarget();
            return;
        }
        if (activity.isReply)
        {
            activity.submitTopic(imageKey);
        }
        else
        {
            activity.postTopic(imageKey);
        }
    }
}
