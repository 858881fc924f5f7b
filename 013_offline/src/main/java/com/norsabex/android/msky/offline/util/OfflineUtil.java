/*
 * Static helpers for the offline feature: dp-to-pixel conversion, storage locations, in-place
 * bitmap drawing, stored trail lookup, coordinate parsing and a watermark timestamp.
 * getOfflineImagePath and getOfflineTrail share the same preference key scheme and Gson parse;
 * they differ only in what they return.
 */
package com.norsabex.android.msky.offline.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.norsabex.android.msky.business.Tools;
import com.braranor.android.lib.common.c2s.S2cOfflineTrail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OfflineUtil {

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static String getOfflineDir() {
        return UmeStorageManager.getInstance().getExternalStorageDir("NorsaBex/offline");
    }

    /**
     * Draws onto src itself, so src must be mutable. The watermark is scaled by ratio and placed
     * bottom-right with a 10 px right margin: src 1000x800, watermark 200x100 and ratio 0.5 give
     * 100x50 at (890, 750). Both watermark and its scaled copy are recycled, so the caller must
     * not use watermark afterwards.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, Bitmap watermark, float ratio) {
        Bitmap scaled = Bitmap.createScaledBitmap(watermark, (int) (watermark.getWidth() * ratio),
                (int) (watermark.getHeight() * ratio), true);
        float startX = src.getWidth() - scaled.getWidth() - 10;
        float startY = src.getHeight() - scaled.getHeight();
        if (src != null && scaled != null) {
            Canvas canvas = new Canvas(src);
            canvas.drawBitmap(scaled, startX, startY, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }

        watermark.recycle();
        scaled.recycle();
        return src;
    }

    /**
     * Also draws in place on a mutable source; failures are logged instead of thrown.
     */
    public static void drawOverlay(Bitmap source, Bitmap overlay, int startx, int starty) {
        try {
            Canvas canvas = new Canvas(source);
            canvas.drawBitmap(overlay, startx, starty, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            SystemLog.e(e);
        }
    }

    /**
     * Returns the full path only when a record exists, it has a file path, and that file is on
     * disk; every other case gives an empty string, never null.
     */
    public static String getOfflineImagePath(String packageName, String filename) {
        String key = Tools.getOfflinePictureKey(packageName, filename);
        String json = PreferenceData.getMQCString(key, "");
        if (!TextUtils.isEmpty(json)) {
            S2cOfflineTrail trail = new Gson().fromJson(json, S2cOfflineTrail.class);
            if (!TextUtils.isEmpty(trail.getTfsFilePath())) {
                String filePath = Tools.getOfflineBaseDir() + trail.getTfsFilePath();
                if (UmeFiles.fileIsExist(filePath)) {
                    return filePath;
                }
            }
        }
        return "";
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static S2cOfflineTrail getOfflineTrail(String packageName, String filename) {
        String key = Tools.getOfflinePictureKey(packageName, filename);
        String json = PreferenceData.getMQCString(key, "");
        if (!TextUtils.isEmpty(json)) {
            S2cOfflineTrail trail = new Gson().fromJson(json, S2cOfflineTrail.class);
            return trail;
        }
        return null;
    }

    public static LatLng toLatLng(String lat, String lng) {
        LatLng latLng = null;
        try {
            double latitude = Double.parseDouble(lat);
            double longtitude = Double.parseDouble(lng);
            latLng = new LatLng(latitude, longtitude);
        } catch (NumberFormatException | NullPointerException e) {
            // missing or not a number: no position
        }
        return latLng;
    }

    public static File getWatermarkFile() {
        // The file name is fixed inside the external cache dir, so every call returns the same
        // path.
        File file = new File(UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache), "temp_watermark.jpg");
        return file;
    }

    public static String getWatermarkTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return format.format(new Date());
    }
}
