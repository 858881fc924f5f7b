// Stand-in for the AMap indoor-map SDK (not served): hears building data downloads (the callers call no method of it).
package com.amap.api.im.listener;

public interface IMDataDownloadListener {
}
