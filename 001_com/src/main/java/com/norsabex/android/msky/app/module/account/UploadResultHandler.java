package com.norsabex.android.msky.app.module.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.business.img.CommentUploadImgRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The resized certificate photo of UploadTask (msg.obj) is uploaded. An upload that brings back the
 * picture's key shows the photo in place of the certificate hints and keeps the key for the
 * cancellation request; the progress closes either way.
 */
class UploadResultHandler extends Handler {
    private final LogoutUploadCertifyActivity activity;

    UploadResultHandler(LogoutUploadCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<CommentImage> images = new ArrayList<>();
        images.add((CommentImage) msg.obj);
        activity.imageUploader = new CommentUploadImgRequest(activity, images);
        activity.imageUploader.setresultCallBack(new CommentUploadImgRequest.resultCallBack() {
            @Override
            public void CallBack(List<CommentImage> uploaded) {
                SysProgress.closeProgress();
                if (uploaded == null || uploaded.isEmpty() || TextUtils.isEmpty(uploaded.get(0).getImageBigKey())) {
                    return;
                }
                activity.idPpCertificatesRl.setVisibility(View.GONE);
                activity.otherCertificatesLl.setVisibility(View.GONE);
                activity.uploadCompleteIv.setVisibility(View.VISIBLE);
                activity.uploadCompleteIv.setImageBitmap(BitmapUtil.decodeFile(uploaded.get(0).getImageResizePath()));
                activity.logoutUploadBt.setEnabled(true);
                activity.imageKey = uploaded.get(0).getImageBigKey();
            }
        });
        activity.imageUploader.upLoadrequest();
    }
}
