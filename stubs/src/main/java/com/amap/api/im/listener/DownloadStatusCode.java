// Stand-in for the AMap indoor-map SDK (not served): result of a building data download.
package com.amap.api.im.listener;

public enum DownloadStatusCode {
    DOWNLOAD_SUCCESS, NETWORK_ERROR, LBS_KEY_ERROR, SERVICE_NO_RESPONSE
}
