package com.norsabex.android.msky.app.module.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;

/** The page picture is stored ("share_image"): it is shared as a picture of the share type the message names. */
class ShareHandler extends Handler {
    private final YearSummaryActivity activity;

    ShareHandler(YearSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String stored = PreferenceUtils.getString("share_image", null);
        byte[] bytes = stored == null ? null : Base64.decode(stored);
        if (bytes == null) {
            return;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.shareController = new ShareDialog(activity, picture, msg.what);
        activity.shareController.share(msg.what);
    }
}
