/*
 * Copies bundled map data from the app assets to the default storage directory the first time it
 * is needed: an offline map set and a tile cache. Each copy step first checks whether its target
 * already exists. If it does not, the step starts an asset copy and attaches the caller's
 * callback; if it does, the step reports that through MapCacheHasExistListener.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;

/**
 * map cache set util
 */
public class MapCacheUtil {

    /**
     * Resolved once when the class loads, whereas getMapTilePath asks the storage manager again on
     * each call.
     */
    public static final String AMAP_OFFLINEMAP_PATH =
            UmeStorageManager.getInstance().getDefaultDir();

    public static void copyMapCacheFiles(Context context, AssertFileUtils.FileOperateCallback offlineMapCallback,
            AssertFileUtils.FileOperateCallback mapTileCallback, final MapCacheHasExistListener listener) {
        copyOfflineMap(context, offlineMapCallback, listener);
        copyMapTileFiles(context, mapTileCallback, listener);
    }

    public static void copyMapTileFiles(Context context, AssertFileUtils.FileOperateCallback callback,
            final MapCacheHasExistListener listener) {
        String mapTilePath = getMapTilePath();
        // Paths are joined by plain concatenation, so the default directory string must end with a
        // separator; for a directory "dir/" the tile path is "dir/tilecache".
        if (!UmeFiles.fileIsExist(mapTilePath)) {
            AssertFileUtils.getInstance(context).copyAssetsToSD("tilecache", mapTilePath)
                    .setFileOperateCallback(callback);
        } else {
            if (listener != null) {
                listener.onMapTilesExist();
            }
        }
    }

    public static void copyOfflineMap(Context context, AssertFileUtils.FileOperateCallback callback,
            MapCacheHasExistListener listener) {

        // With no external storage directory only a toast is shown: no copy starts and the
        // listener is not called.
        if (TextUtils.isEmpty(UmeStorageManager.getInstance().getExternalStorageDir())) {
            ToastUtil.showToast(context, R.string.open_storage_limits);
        } else {
            if (!UmeFiles.fileIsExist(AMAP_OFFLINEMAP_PATH + "quanguo.dat")) {
                AssertFileUtils.getInstance(context)
                        .copyAssetsToSD("quanguo", AMAP_OFFLINEMAP_PATH)
                        .setFileOperateCallback(callback);
            } else {
                if (listener != null) {
                    listener.onOfflineMapExist();
                }
            }
        }

    }

    public interface MapCacheHasExistListener {
        void onOfflineMapExist();

        void onMapTilesExist();
    }

    public static String getMapTilePath() {
        return UmeStorageManager.getInstance().getDefaultDir() + "tilecache";
    }
}
