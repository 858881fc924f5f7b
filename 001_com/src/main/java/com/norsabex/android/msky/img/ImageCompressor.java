package com.norsabex.android.msky.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes pictures of the older screens smaller: a shown head picture is scaled down to at most
 * MAX_SIDE pixels a side; a photo is decoded at a reduced size and written as a JPEG for upload.
 */
public class ImageCompressor
{
    /** Longest side of a shown (head) picture. */
    static final int MAX_SIDE = 480;

    /** The picture scaled down (keeping its shape) so neither side exceeds MAX_SIDE; a small one is kept. */
    public static Bitmap compressBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE)
        {
            return bitmap;
        }
        float scale = MAX_SIDE / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
            Math.max(1, Math.round(height * scale)), true);
    }

    public static Bitmap compress(Bitmap bitmap)
    {
        return compressBitmap(bitmap);
    }

    /**
     * Decodes the picture at source to fit within maxWidth x maxHeight (keeping its shape) and writes
     * it to target as a JPEG of the given quality (0-100). False when the source cannot be read or
     * the target written.
     */
    public static boolean compressToFile(String source, String target, int maxWidth, int maxHeight, int quality)
    {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
        {
            return false;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight)
        {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null)
        {
            return false;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
            Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
        File out = new File(target);
        if (out.getParentFile() != null)
        {
            out.getParentFile().mkdirs();
        }
        OutputStream stream = null;
        try
        {
            stream = new FileOutputStream(out);
            return scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    // already written or failed above
                }
            }
        }
    }
}
