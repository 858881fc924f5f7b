package com.norsabex.android.msky.activity.community;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsabex.android.msky.img.ImageCompressor;

/**
 * Prepares the chosen picture for upload off the main thread: it is written to the upload file
 * (saveDir) at most maxSize pixels a side, then shown; publishing waits for it (imageReady).
 */
class UploadRunnable implements Runnable
{
    private final PostActivity activity;

    UploadRunnable(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.imageReady = false;
        boolean written = ImageCompressor.compressToFile(activity.imagePath, activity.saveDir, PostActivity.maxSize,
            PostActivity.maxSize, 90);
        final Bitmap preview = written ? BitmapFactory.decodeFile(activity.saveDir) : null;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (preview != null)
                {
                    activity.imageView.setImageBitmap(preview);
                    activity.hintView.setText("");
                }
                else
                {
                    activity.imagePath = null;
                    activity.updatePhotoLabel();
                    android.widget.Toast.makeText(activity.getApplicationContext(), "照片获取失败,请重试",
                        android.widget.Toast.LENGTH_SHORT).show();
                }
                activity.imageReady = true;
            }
        });
    }
}
