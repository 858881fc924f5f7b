// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// Progress: how far an upload or download has gone.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public String url;
    public String filePath;
    public String fileName;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public long speed;

    public static Progress of(String url, long currentSize, long totalSize) {
        Progress progress = new Progress();
        progress.url = url;
        progress.currentSize = currentSize;
        progress.totalSize = totalSize;
        progress.fraction = totalSize > 0 ? currentSize * 1f / totalSize : 0;
        return progress;
    }
}
