// Stand-in for the AMap indoor-map SDK (not served): it queues building-data downloads. There is no
// indoor-map service or engine here, so a queued download is never started; it only keeps whether
// a map is to be loaded after a download.
package com.amap.api.im.route;

import android.content.Context;

import com.amap.api.im.listener.IMDataDownloadListener;

public class DownloadTaskManager {
    private boolean loadMapAfterDownload = true;

    public void addDownloadTask(Context context, String buildingId, IMDataDownloadListener listener) {
    }

    public boolean isLoadMapAfterDownload() {
        return loadMapAfterDownload;
    }

    public void setLoadMapAfterDownload(boolean load) {
        loadMapAfterDownload = load;
    }
}
