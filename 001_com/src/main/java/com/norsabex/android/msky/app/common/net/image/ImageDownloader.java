package com.norsabex.android.msky.app.common.net.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Downloads an advert picture to a file (through msky.net.image.ImageDownloader); when it is
 * there the handler gets a message with what 1 and arg1 the picture's page index. A failed
 * download sends nothing.
 */
public class ImageDownloader {

    public void download(String url, String path, final Handler handler, final int index) {
        new com.norsabex.android.msky.net.image.ImageDownloader().download(url, path,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (handler != null) {
                            handler.obtainMessage(1, index, 0, msg.obj).sendToTarget();
                        }
                    }
                }, index);
    }
}
