package com.norsabex.android.msky.app.module.mosaic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * A moment after "分享" (the picture is then shown alone, without title and bottom bar): the painted
 * picture is stored under "share_image" and the screen returns 9527 (share it), which
 * ShareAPhotoActivity passes on.
 */
class MosaicDelayHandler extends Handler {

    private final MosaicActivity activity;

    MosaicDelayHandler(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int width = activity.mosaicView.getWidth();
        int height = activity.mosaicView.getHeight();
        if (width > 0 && height > 0) {
            Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            activity.mosaicView.draw(new Canvas(shot));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 80, out);
            shot.recycle();
            PreferenceUtils.put("share_image", Base64.encodeToString(out.toByteArray()));
        }
        activity.setResult(9527);
        activity.finish();
    }
}
