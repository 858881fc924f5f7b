/*
 * Runs a one-shot background refresh of reference data. onStartCommand hands the C2sStartup from
 * the start intent to requestUpdate, which sends it over UmeHttp and waits for a callback. On
 * success each non-null block of the S2cUpdateService reply goes to its own update method, which
 * saves the list and its last-modify time into preferences or the business helpers. The
 * notification channel must exist before onCreate calls startForeground, which is why initChannel
 * runs first.
 */
package com.norsabex.android.msky.homepage.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.c2s.C2sStartup;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cUpdateService;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;

import share.data.ShareTemplateData;

/**
 * Fetches updated reference data (airlines, airports, car cities, nations, share templates) for
 * each start command that carries a "time" extra, stores every block it receives, then stops
 * itself, also when the request fails, unless system logging is enabled.
 */
public class DataUpdateService extends Service {
    public static final String SHARE_FILE_PATH = "shareData";
    /**
     * Sent as the pid, with version "1.0", for the request built in requestUpdate.
     */
    private static final String PID_DATAUPDATE = "1000013";
    /**
     * Shared by initChannel and the foreground notification in onCreate, so both refer to the same
     * channel.
     */
    public static final String CHANNEL_DATA_UPDATE_ID = "channel_data_update_id";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding yields no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initChannel();
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later the service runs in the foreground under an empty notification
            // posted to the channel initChannel has just created.
            startForeground(10, new NotificationCompat.Builder(this, CHANNEL_DATA_UPDATE_ID).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only an intent carrying a C2sStartup under "time" triggers a request. A null intent,
        // such as one from a system restart, stops the service.
        if (intent != null && intent.getSerializableExtra("time") != null) {
            C2sStartup args = (C2sStartup) intent.getSerializableExtra("time");
            requestUpdate(args);
        } else {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_DATA_UPDATE_ID, "data_update", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    private void requestUpdate(C2sStartup args) {
        // The C2sStartup is sent as the request data. The reply arrives asynchronously in one of
        // the two callbacks below, so onStartCommand returns before any data is stored.
        UmeHttp.defaultRequest().pid(PID_DATAUPDATE).version("1.0").data(args).doRequest(new RequestCallback<S2cUpdateService>(this, false, false) {
            @Override
            public void onRequestSuccess(S2cUpdateService updateService, boolean isCache) {
                if (updateService != null) {
                    // 更新各种数据
                    updateAircorp(updateService.getAircorpArray());
                    // Each block is written on its own and a null block is skipped, so a reply may
                    // refresh only some kinds of data.
                    updateAirport(updateService.getAirportArray());
                    updateCarCity(updateService.getCarcityArray());
                    updateNation(updateService.getNationArray());
                    updateShare(updateService.getSharedArray());
                }
                // stopSelf is called from this callback and from the error one below. While system
                // logging is enabled, the service is left running.
                if (!SystemLog.getEnabled())
                    stopSelf();
            }

            @Override
            public void onRequestError(int errorCode, String eMsg) {
                if (!SystemLog.getEnabled())
                    stopSelf();
            }

        });
    }

    /**
     * 更新分享模版
     *
     * @param sharedArray
     */
    private void updateShare(S2cUpdateService.ShareArray sharedArray) {
        if (sharedArray != null) {
            List<ShareTemplateData> shareDataList = sharedArray.getSharedList();
            // An empty or missing list returns before the timestamp and flag below are written, so
            // LAST_SHARE_TIMESTAMP keeps its previous value.
            if (shareDataList == null || shareDataList.size() == 0) {
                SystemLog.debug("ShareLog", " shareInit shareDataList is null");
                return;
            }
            try {
                // Received templates are merged into any JSON list already stored under SHARE_DATA
                // rather than replacing it.
                String dataStr = PreferenceData.getMQCString("SHARE_DATA", "");
                if (!TextUtils.isEmpty(dataStr)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ShareTemplateData>>() {
                    }.getType();
                    List<ShareTemplateData> oldList = gson.fromJson(dataStr, type);
                    if (oldList != null)
                        oldList.addAll(shareDataList);
                    // Duplicates are dropped through the HashSet, which relies on
                    // ShareTemplateData's equals and hashCode. For example, stored [A, B] and
                    // received [B, C] give [A, B, B, C], which collapses to the three templates A,
                    // B and C. The HashSet keeps no order, so the saved list's order can differ
                    // from both inputs.
                    HashSet set = new HashSet(oldList);
                    oldList.clear();
                    oldList.addAll(set);
                    String shareDataStr = new Gson().toJson(oldList);
                    PreferenceData.putMQCString("SHARE_DATA", shareDataStr);
                } else {
                    String shareDataStr = new Gson().toJson(shareDataList);
                    PreferenceData.putMQCString("SHARE_DATA", shareDataStr);
                }
                // The timestamp and the flag are written only after the JSON has been saved. An
                // exception above skips them both.
                PreferenceData.putMQLong("LAST_SHARE_TIMESTAMP", sharedArray.getLastModifyTime());
                PreferenceData.putMQCBoolean("NEED_CREATE_NEWSHARE_DATA", false);
            } catch (Exception e) {
                // The failure is uploaded and not rethrown, so the success callback still goes on
                // to its stopSelf check.
                SystemLog.upload(UmeSystem.getApp(), new Exception("DataUpdateService - updateShare", e));
            }
        }
    }

    /**
     * 更新国家
     *
     * @param nationArray
     */
    private void updateNation(S2cUpdateService.NationArray nationArray) {
        if (nationArray != null) {
            // The same last-modify time is kept twice: once through LoginUtil and once under
            // LAST_UPDATE_NATION_TIMESTAMP.
            LoginUtil.saveCkiNation(nationArray.getNationList());
            LoginUtil.saveCkiNationtimestamp(nationArray.getLastModifyTime());
            PreferenceData.putMQLong("LAST_UPDATE_NATION_TIMESTAMP", nationArray.getLastModifyTime());
        }
    }

    /**
     * 更新常旅使用机场Sp
     *
     * @param carcityArray
     */
    private void updateCarCity(S2cUpdateService.CarcityArray carcityArray) {
        if (carcityArray != null) {
            // Works like updateNation, with the LoginUtil car-city helpers and the
            // LAST_UPDATE_CARCITY_TIMESTAMP key.
            LoginUtil.saveCarCity(carcityArray.getCarcityList());
            LoginUtil.saveCarCitytimestamp(carcityArray.getLastModifyTime());
            PreferenceData.putMQLong("LAST_UPDATE_CARCITY_TIMESTAMP", carcityArray.getLastModifyTime());
        }
    }

    /**
     * 更新机场信息
     *
     * @param airportArray 新机场
     */
    private void updateAirport(S2cUpdateService.AirportArray airportArray) {
        if (airportArray != null) {
            Airport.saveAirport(airportArray.getAirportList());
            // Unlike the other helpers, the airport timestamp save takes this service as its first
            // argument.
            Airport.saveAirporttimestamp(this, airportArray.getLastModifyTime());
            PreferenceData.putMQLong("LAST_UPDATE_CITY_TIMESTAMP", airportArray.getLastModifyTime());
        }
    }

    /**
     * 更新航空公司信息
     *
     * @param aircorpArray 新的航空公司信息
     */
    private void updateAircorp(S2cUpdateService.AircorpArray aircorpArray) {
        if (aircorpArray != null) {
            // Works like updateAirport, with the Airline helpers and the
            // LAST_UPDATE_CORP_TIMESTAMP key.
            Airline.saveAircorp(aircorpArray.getAircorpList());
            Airline.saveAircorptimestamp(aircorpArray.getLastModifyTime());
            PreferenceData.putMQLong("LAST_UPDATE_CORP_TIMESTAMP", aircorpArray.getLastModifyTime());
        }
    }
}
