package com.norsabex.android.msky.app.module.myjourney;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.ByteArrayOutputStream;

/**
 * Channel chosen in the share menu of the statistics screens (what = channel): the screen is captured
 * and stored as the share picture ("share_image"), then the mosaic editor opens with the channel as
 * request code; its answer (9527 share, 9528 back) reaches the screen's onActivityResult.
 */
class StatisticsShareHandler extends Handler {
    private final Activity activity;

    StatisticsShareHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        View content = activity.findViewById(android.R.id.content);
        content.setDrawingCacheEnabled(true);
        Bitmap bitmap = content.getDrawingCache();
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            PreferenceData.putMQCString("share_image", Base64.encodeToString(stream.toByteArray()));
        }
        content.setDrawingCacheEnabled(false);
        activity.startActivityForResult(new Intent(activity, MosaicActivity.class), msg.what);
    }
}
