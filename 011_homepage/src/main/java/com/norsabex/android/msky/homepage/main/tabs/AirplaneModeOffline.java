/*
 * Asks the server for airplane-mode trip data (pid "1060048") and, when the reply has a flight
 * route, caches it as JSON under "current_trip" and notifies the view. If the departure and
 * destination codes are both set, it sends two more independent requests, for scenic area data and
 * for offline trail data. Each reply is stored in preferences as JSON, or as an empty string when
 * null, and its images are saved to local files for offline use. sContext is set by fetchFlyMode
 * and read by the later callbacks in that chain. Offline data upload and a GPS-upload check sit
 * alongside.
 */
package com.norsabex.android.msky.homepage.main.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.C2sGetScenicArea;
import com.braranor.android.lib.common.c2s.S2cOfflineTrail;
import com.braranor.android.lib.common.c2s.S2cScenicArea;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlyModeParameter;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cAirplaneMode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.norsabex.android.msky.business.Offline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.homepage.c2s.C2sAirplaneMode;
import com.norsabex.android.msky.homepage.mvp.contract.HomeContract;
import com.norsabex.android.msky.homepage.mvp.contract.TemplateContract;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.config.UrlConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AirplaneModeOffline {

    /**
     * Overwritten on every fetchFlyMode call and passed to each request callback in the chain. The
     * scenic and trail requests are only started from that chain, so it is already set when they
     * run.
     */
    private static Context sContext;

    public static void fetchFlyMode(Context context, FlyModeParameter parameter, TemplateContract.TemplateView view) {
        sContext = context;
        C2sAirplaneMode c2sAirplaneMode = new C2sAirplaneMode();
        c2sAirplaneMode.setFlyModeParameter(parameter);
        UmeHttp.defaultRequest().pid("1060048").data(c2sAirplaneMode).request(new RequestCallback<S2cAirplaneMode>(sContext, false) {

            public void onRequestSuccess(S2cAirplaneMode s2c, boolean flag) {
                if (s2c == null) {
                    return;
                }
                // Attaches the caller's parameter to the reply for two reasons: handleAirplaneMode
                // reads the departure and destination codes from it, and it is serialized with the
                // trip into "current_trip".
                s2c.setParameter(parameter);
                handleAirplaneMode(s2c, view);
            }
        });
    }

    // Caches the current trip and prefetches scenic area and offline trail data for its route.
    private static void handleAirplaneMode(S2cAirplaneMode s2cAirplaneMode, TemplateContract.TemplateView view) {
        // A reply with no flight route is dropped entirely: nothing is cached and the view is not
        // notified.
        if (s2cAirplaneMode.getFlightRoute() != null) {
            PreferenceData.putMQCString("current_trip", new GsonBuilder().create().toJson(s2cAirplaneMode));
            view.onStart2();
            String destCode = s2cAirplaneMode.getParameter().getDestCode();
            String deptCode = s2cAirplaneMode.getParameter().getDeptCode();
            // With either code empty, no requests go out. Instead the cached scenic area and the
            // trail entry under the key built from these codes are overwritten with empty strings.
            if (TextUtils.isEmpty(destCode) || TextUtils.isEmpty(deptCode)) {
                PreferenceData.putMQCString("current_scenic_area", "");
                PreferenceData.putMQCString(Tools.getOfflinePictureKey(deptCode, destCode), "");
                return;
            }
            // The two callbacks may finish in either order. Each writes only to its own preference
            // key and starts its own image downloads.
            requestScenicArea(deptCode, destCode);
            requestOfflineTrail(deptCode, destCode);
        }
    }

    private static void requestScenicArea(final String beginCode, final String endCode) {
        C2sGetScenicArea c2sGetScenicArea = new C2sGetScenicArea();
        c2sGetScenicArea.setDeptCode(beginCode);
        c2sGetScenicArea.setDestCode(endCode);
        UmeHttp.requestFor(3).pid("1060044").version("1.0").data(c2sGetScenicArea).request(new RequestCallback<S2cScenicArea>(sContext, false) {

            public void onRequestSuccess(S2cScenicArea s2c, boolean flag) {
                if (s2c != null) {
                    // A null reply clears the key instead, so readers of "current_scenic_area" see
                    // an empty string rather than the previous route's data.
                    PreferenceData.putMQCString("current_scenic_area", new Gson().toJson(s2c));
                    downloadScenicImages(s2c);
                    return;
                }
                PreferenceData.putMQCString("current_scenic_area", "");
            }
        });
    }

    private static void requestOfflineTrail(final String beginCode, final String endCode) {
        C2sGetScenicArea c2sGetScenicArea = new C2sGetScenicArea();
        c2sGetScenicArea.setDeptCode(beginCode);
        c2sGetScenicArea.setDestCode(endCode);
        // Reuses the scenic-area request body with pid "1060045". The reply is stored under
        // Tools.getOfflinePictureKey(beginCode, endCode), the same key that handleAirplaneMode
        // clears when a code is missing.
        UmeHttp.requestFor(3).pid("1060045").version("1.0").data(c2sGetScenicArea).request(new RequestCallback<S2cOfflineTrail>(sContext, false) {

            public void onRequestSuccess(S2cOfflineTrail s2c, boolean flag) {
                if (s2c != null) {
                    PreferenceData.putMQCString(Tools.getOfflinePictureKey(beginCode, endCode), new Gson().toJson(s2c));
                    downloadTrailPicture(s2c);
                    return;
                }
                PreferenceData.putMQCString(Tools.getOfflinePictureKey(beginCode, endCode), "");
            }
        });
    }

    // Downloads the trail picture on a background thread and saves it to the offline directory.
    private static void downloadTrailPicture(S2cOfflineTrail s2c) {
        final String tfsFilePath = s2c.getTfsFilePath();
        if (!TextUtils.isEmpty(tfsFilePath)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        UmeSystem.getApp();
                        String baseDir = Tools.getOfflineBaseDir();
                        // The server-supplied path is appended to the offline base directory. The
                        // check below rejects it if its canonical form leaves that directory.
                        // Example: base "/data/off/" with path "../x.jpg" resolves to
                        // "/data/x.jpg", so nothing is downloaded.
                        String savePath = baseDir + tfsFilePath;
                        if (!isInsideDir(baseDir, savePath)) {
                            return;
                        }
                        String imageUrl = UrlConfig.TFS_BASE_URL + tfsFilePath;
                        // Integer.MIN_VALUE for both sizes is Glide's original-size marker. get()
                        // blocks until the image loads, which is why this runs on its own thread
                        // instead of the caller's.
                        Bitmap bitmap = Glide.with(UmeSystem.getApp()).load(imageUrl).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        if (bitmap != null) {
                            BitmapUtils.saveJPGE_After(UmeSystem.getApp(), bitmap, savePath, 100);
                        }
                    } catch (Exception e) {
                        SystemLog.e(e);
                    }
                }
            }).start();
        }
    }

    /**
     * Canonicalizing both paths resolves ".." segments before the prefix test. The separator is
     * appended so a sibling such as "/data/off2" does not match base "/data/off". A target equal
     * to the base itself returns false.
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    // Downloads every scenery image that is not cached offline yet.
    private static void downloadScenicImages(S2cScenicArea s2cScenicArea) {
        List<S2cScenicArea.S2cSceneryInfoListBean> s2cSceneryInfoList = s2cScenicArea.getS2cSceneryInfoList();
        if (s2cSceneryInfoList != null && s2cSceneryInfoList.size() > 0) {
            for (int index = 0; index < s2cSceneryInfoList.size(); index++) {
                List<String> graphurl = s2cSceneryInfoList.get(index).getGraphurl();
                if (graphurl != null && graphurl.size() > 0) {
                    for (int urlIndex = 0; urlIndex < graphurl.size(); urlIndex++) {
                        String url = graphurl.get(urlIndex);
                        if (!TextUtils.isEmpty(url)) {
                            // Each URL maps to its own local path. If a file already exists there,
                            // the download is skipped, so a repeated trip does not refetch images.
                            String offlineImgPath = Tools.getOfflineImgPath(url);
                            if (!UmeFiles.fileIsExist(offlineImgPath)) {
                                final String savePath = offlineImgPath;
                                // Unlike the trail picture, each image loads asynchronously
                                // through a SimpleTarget and is saved in the Glide callback. The
                                // loop only queues the loads.
                                Glide.with(UmeSystem.getApp()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                        if (bitmap != null) {
                                            BitmapUtils.saveJPGE_After(UmeSystem.getApp(), bitmap, savePath, 100);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only success notifies the callback through onPageReady. On failure nothing is called, so the
     * caller gets no signal.
     */
    public static void uploadOfflineData(final HomeContract.HomeCallback callback, String flightNo) {
        Offline.upload(flightNo, new Offline.Uploaded() {

            public void OnSucceed() {
                callback.onPageReady();
            }

            public void OnFailed() {
            }
        });
    }

    /**
     * Returns true only when the network is connected, "can_upload_gps_data" is exactly "1", and
     * "routeData" is neither empty nor "[]". For example, a connected device with routeData "[]"
     * gets false.
     */
    public static boolean canUploadGpsData() {
        String routeData = PreferenceData.getMQCString("routeData", "");
        String canUpload = PreferenceData.getMQCString("can_upload_gps_data", "");
        if (!NetHelper.isConnected() || !"1".equals(canUpload) || TextUtils.isEmpty(routeData) || "[]".equals(routeData)) {
            return false;
        }
        return true;
    }
}
