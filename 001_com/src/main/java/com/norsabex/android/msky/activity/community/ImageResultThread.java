package com.norsabex.android.msky.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;

/**
 * A picture picked from the album: its file (from the returned address), or the bitmap the picker
 * handed back written to the temporary photo file, becomes the topic's picture.
 */
class ImageResultThread extends Thread
{
    private final PostActivity activity;
    private final Intent data;

    ImageResultThread(PostActivity activity, Intent data)
    {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run()
    {
        String path = null;
        try
        {
            if (data.getData() != null)
            {
                File file = activity.uriToFile(data.getData());
                path = file == null ? null : file.getAbsolutePath();
            }
            else
            {
                Bundle extras = data.getExtras();
                if (extras != null && extras.get("data") instanceof Bitmap)
                {
                    activity.saveBitmap((Bitmap) extras.get("data"));
                    path = activity.tempPhotoFile.getAbsolutePath();
                }
            }
        }
        catch (RuntimeException e)
        {
            path = null;
        }
        final String picked = path;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (picked == null)
                {
                    android.widget.Toast.makeText(activity.getApplicationContext(), "照片获取失败,请重试",
                        android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.imagePath = picked;
                activity.startUpload();
            }
        });
    }
}
