package com.norsabex.android.msky.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageUtil;

/**
 * Shows pictures of the older screens in image views: from the picture cache (ImageDownloader's
 * folder) at once, else once loaded from the address, provided the view still shows that address.
 */
public class ImageLoader
{
    private final Context context;

    public ImageLoader(Context context)
    {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void displayImage(final String url, final ImageView view)
    {
        if (url == null || view == null)
        {
            return;
        }
        view.setTag(com.norsabex.android.msky.R.id.bind_view_tag, url);
        String path = ImageDownloader.getCacheDirPath() + ImageDownloader.getFileName(url);
        Bitmap cached = ImageDownloader.loadBitmap(path, url, new ImageUtil.ImageCallback()
        {
            @Override
            public void loadImage(Bitmap bitmap, String path, int position)
            {
                if (bitmap != null && url.equals(view.getTag(com.norsabex.android.msky.R.id.bind_view_tag)))
                {
                    view.setImageBitmap(bitmap);
                }
            }
        });
        if (cached != null)
        {
            view.setImageBitmap(cached);
        }
    }
}
