// Stand-in for the AMap indoor-map SDK (not served): a background download of one building's data;
// the downloader reports its progress (0..1) here, and the listener hears it.
package com.amap.api.im.route;

import android.os.AsyncTask;

public abstract class DownloadTask extends AsyncTask<String, Float, Boolean> {
    public void reportProgress(float progress) {
        publishProgress(progress);
    }
}
