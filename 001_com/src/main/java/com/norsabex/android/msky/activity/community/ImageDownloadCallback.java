package com.norsabex.android.msky.activity.community;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.img.ImageCompressor;

/** The community user's head picture has been loaded: it replaces the default head. */
class ImageDownloadCallback implements ImageUtil.ImageCallback
{
    private final CommunityInfoActivity activity;

    ImageDownloadCallback(CommunityInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void loadImage(Bitmap bitmap, String path, int position)
    {
        if (bitmap == null || activity.isFinishing())
        {
            return;
        }
        activity.avatarButton.setImageBitmap(ImageCompressor.compressBitmap(bitmap));
        activity.isLoaded = true;
    }
}
