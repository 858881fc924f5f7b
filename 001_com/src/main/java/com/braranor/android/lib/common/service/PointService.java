/*
 * Batches locally stored tracking points and posts them to the server from a background service.
 * onCreate registers a receiver for system-dialog closes and schedules upLoadRunnable on a
 * one-thread scheduled executor, at an interval read from MMKV. A home or recent-apps press while
 * the app is in the foreground queues an extra run on that same executor. Each run reads up to
 * logCountLimit stored entries, sends them in one request, and deletes those keys only when the
 * server answers status 1, while the uploading flag keeps a new batch from starting during a
 * pending request.
 */
package com.braranor.android.lib.common.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.braranor.android.lib.common.config.UmeConfig;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.PointRestartEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.point.BasePoint;
import com.braranor.android.lib.common.point.C2sPoints;
import com.braranor.android.lib.common.point.S2cPoint;
import com.braranor.android.lib.common.util.point.PointUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：埋点上传服务
 */

public class PointService extends Service {
    private static final String TAG = "PointService";

    /**
     * A one-thread scheduler shared by the timed upload and the home-key trigger, so the runs
     * themselves execute one at a time.
     */
    private ScheduledExecutorService service;

    /**
     * 是否正在上传
     */
    private volatile boolean uploading = false;

    /**
     * 上传的埋点数量
     */
    private int logCountLimit;

    /**
     * Starts the service unless the string stored under POINT_UPLOAD_BLACKLIST contains the
     * current version as a substring; for example, a list holding "1.2.10" also matches version
     * "1.2.1". If reading the store fails, the error is logged and the service still starts.
     */
    public static void setUpService(Context context) {
        boolean canStart = true;

        try {
            String blackList = MMKVWrapper.getMultiInstance().getString(UmeConfig.POINT_UPLOAD_BLACKLIST, "");
            if(!TextUtils.isEmpty(blackList) && blackList.contains(UmeSystem.getVersion())) {
                canStart = false;
            }
        }catch (Exception e) {
            SystemLog.e(e);
        }

        if(canStart) {
            UmeSystem.startService(context, new Intent(context, PointService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only in started mode.
        return null;
    }

    /**
     * Acts only on ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" or "recentapps", and only
     * while this app's process is in the foreground; the lock and assist reasons are matched but
     * ignored.
     */
    class HomePressReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";     // 锁屏
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist"; // samsung 长按Home键

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || !appOnForeground()) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if(reason != null) {
                    switch (reason) {
                        case SYSTEM_DIALOG_REASON_LOCK:
                            break;
                        case SYSTEM_DIALOG_REASON_ASSIST:
                            break;
                        // Both reasons fall through to queue one immediate upload on the
                        // scheduler, next to the timed runs.
                        case SYSTEM_DIALOG_REASON_HOME_KEY:
                        case SYSTEM_DIALOG_REASON_RECENT_APPS:
                            //按了home,馬上上传埋点
                            service.execute(upLoadRunnable);
                            break;
                    }
                }
            }
        }
    }

    /**
     * App是否在前台运行
     */
    private boolean appOnForeground() {
        // Scans the running processes for one named like this package with importance
        // IMPORTANCE_FOREGROUND; a null process list counts as background.
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private HomePressReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // The receiver is registered here and unregistered in onDestroy, so each instance of the
        // service holds one registration.
        receiver = new HomePressReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, filter);

        // The interval defaults to 20 seconds, and a stored value that is not an integer leaves it
        // at 20; the value must be positive, because scheduleAtFixedRate rejects a period of zero
        // or less.
        int uploadInterval = 20;

        try {
            uploadInterval = Integer.valueOf(MMKVWrapper.getMultiInstance().getString(UmeConfig.POINT_UPLOAD_INTERVAL, "20"));
        }catch (Exception e) {
        }

        try {
            // This is the batch size per request, set to 1024 when the stored value is missing or
            // not an integer.
            logCountLimit = Integer.valueOf(MMKVWrapper.getMultiInstance().getString(UmeConfig.POINT_UPLOAD_LIMIT, "1024"));
        } catch (Exception e) {
            logCountLimit = 1024;
        }

        service = Executors.newScheduledThreadPool(1);

        // The first run waits one full interval; with the default of 20, batches start at 20 s, 40
        // s, 60 s and so on.
        service.scheduleAtFixedRate(upLoadRunnable, uploadInterval, uploadInterval, TimeUnit.SECONDS);
    }

    private Runnable upLoadRunnable = new Runnable() {
        @Override
        public void run() {
            doUpload();
        }
    };

    /**
     * Being synchronized, the flag check and uploadPoints setting the flag cannot interleave
     * between two callers, so only one can start a batch while the flag is false.
     */
    private synchronized void doUpload() {
        if (!uploading) {
            SystemLog.debug(TAG, "Uploading");
            uploadPoints();
        }
    }

    private void uploadPoints() {
        // The flag is set before the null check so that it is true throughout; with no store, it
        // is reset and nothing is sent.
        final MMKVWrapper instance =  PointUtil.getNeedMMKVWrapperInstance();

        uploading = true;
        if (instance == null) {
            uploading = false;
            return;
        }
        final String[] keys = instance.getAllKey();
        if (keys != null) {
            C2sPoints param = new C2sPoints();
            List<BasePoint> venuList = new ArrayList<>();
            // The batch size is the smaller of the key count and logCountLimit; with 3000 keys and
            // a limit of 1024, the first 1024 keys in getAllKey order are sent and the rest wait
            // for later runs.
            final String[] removeKeys = new String[Math.min(keys.length, logCountLimit)];
            int len = removeKeys.length;

            Gson gson = new Gson();
            for (int i = 0; i < len; i++) {
                // A missing value reads as "", and Gson returns null for empty input, so that
                // entry goes into the list as null.
                venuList.add(gson.fromJson(instance.getString(keys[i], ""), BasePoint.class));
                removeKeys[i] = keys[i];
            }
            param.setData(venuList);
            // The callback is the only place that clears the flag after a sent request, so
            // uploading stays true until the server answers or reports an error.
            UmeHttp.requestFor(6).data(param).pid("1100021").request(new ResultCallback<S2cPoint>(this,false,false) {
                @Override
                public void onRequestSuccess(S2cPoint s2cResult, boolean isCacheData) {
                    // Only status 1 deletes the sent keys; any other status keeps them, so the
                    // same points go out again in a later batch.
                    if (s2cResult.getStatus() == 1) {
                        instance.removeByKeys(removeKeys);
                        //上传成功
                        SystemLog.debug(TAG, "uploadPoints Success");
                    } else {
                        SystemLog.debug(TAG, "uploadPoints failed");
                    }

                    uploading = false;
                    SystemLog.debug(TAG, "Upload finish");

                }

                @Override
                public void onRequestError(int code, String msg) {
                    super.onRequestError(code, msg);
                    // On error the keys are kept and the flag is cleared, so a later run sends the
                    // batch again.
                    uploading = false;
                }
            });

        } else {
            // When getAllKey gives null there is nothing to send, so the flag is cleared at once.
            uploading = false;
            SystemLog.debug(TAG, "Upload finish");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops further scheduled runs, but a run already executing may still finish.
        if (service != null && !service.isTerminated()) {
            service.shutdown();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // A PointRestartEvent is posted on the default EventBus once the executor and receiver are
        // released.
        EventBus.getDefault().post(new PointRestartEvent());

    }
}
