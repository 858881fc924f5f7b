/*
 * Polls two boarding-pass endpoints with repeating Handler tasks, one for the security checkpoint
 * image and channel name and one for the immigration status image, and writes results into views
 * registered by key. start cancels pending tasks, clears all state including registered views, and
 * builds fresh Handlers and runnables, so putView must follow start, and nothing runs until
 * scheduleRefresh posts both tasks. Each task sends its request, then reposts itself while its
 * interval is positive; responses can replace the interval. Polling stops on stopRefresh, a zero
 * interval, lost network, a finishing Activity or an empty ticket or coupon.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.constant.ConstValue;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetBoardingPassStatusRuler;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetBoardingPassStatusRuler;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetImmigrationCheckBoardingPassStatusRuler;
import com.norsabex.android.msky.checkin.virtualcabin.BoardingCardHelper;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashMap;

/**
 * 定时器获取旅客状态信息、通行情况信息
 * 定时器失效条件：接口返回的刷新时间为0；退出当前Activity
 */
public class BoardingStatusPoller {

    // 失效时间为0，表示一次性任务
    private int statusIntervalMs  = 0;
    /**
     * Delay in milliseconds between immigration polls; 0 makes the immigration task run once and
     * cancel itself.
     */
    private int immigrationIntervalMs= 0;

    /**
     * Makes the first scheduleRefresh after start post both tasks with no delay; later calls wait
     * for the intervals.
     */
    private boolean firstRun        = true;
    /**
     * Ticket number each response must carry to be applied; responses for any other ticket are
     * dropped.
     */
    private String  tktNo;
    /**
     * Sent to the server as the coupon and used with the ticket to store image URLs through
     * BoardingCardHelper.
     */
    private String  secondaryKey;
    private String  deptCode;
    /**
     * Last security image URL loaded, so a repeated URL does not reload the image or store it
     * again.
     */
    private String  securityImgUrl;
    private String  immigrationImgUrl;
    private StatusRunnable      statusTask;
    private ImmigrationRunnable immigrationTask;
    private Activity            activity;

    /**
     * Set when the security image changes and cleared when its disappearance has been reported, so
     * one disappearance is uploaded only once.
     */
    private     boolean jsonChanged = false;
    /**
     * Raw JSON of the response that last changed the security image, uploaded together with the
     * JSON that made it disappear.
     */
    private     String  lastJson;
    /**
     * Static, but reassigned by each start; a null value means start has not run yet, which makes
     * scheduleRefresh a no-op.
     */
    private static Handler statusHandler;
    private static Handler immigrationHandler;

    /**
     * Views looked up by the fixed keys ImmigrationStatus, SecurityChapterIv, SecurityPassageTv
     * and SecurityPassageTitleTv; a missing key simply skips that update.
     */
    private HashMap<String, View> viewMap;

    private BoardingStatusPoller() {
        viewMap = new HashMap<String, View>();
    }

    /**
     * The nested holder is only initialised on the first getInstance call, and JVM class
     * initialisation guarantees exactly one instance.
     */
    private static final class Holder {
        private static final BoardingStatusPoller instance = new BoardingStatusPoller();
    }

    public static final BoardingStatusPoller getInstance() {
        return Holder.instance;
    }

    public void putView(String Key, View view) {
        this.viewMap.put(Key, view);
    }


    /**
     * Intervals of 0 or less leave the value from reset, 0, so each task runs once unless a
     * response later supplies a positive refresh value.
     */
    public void start(Activity activity, String tktNo, String secondaryKey, String deptCode, int statusIntervalMs, int immigrationIntervalMs){
        cancelCallbacks(true, true);
        reset();

        if(statusIntervalMs > 0){
            this.statusIntervalMs = statusIntervalMs;
        }

        if(immigrationIntervalMs > 0){
            this.immigrationIntervalMs = immigrationIntervalMs;
        }

        this.activity           = activity;
        this.tktNo              = tktNo;
        this.secondaryKey       = secondaryKey;
        this.deptCode           = deptCode;

        this.securityImgUrl     = "";
        this.statusHandler      = new Handler();
        statusTask              = new StatusRunnable(activity, tktNo, secondaryKey);

        this.immigrationImgUrl  = "";
        this.immigrationHandler = new Handler();
        immigrationTask         = new ImmigrationRunnable(activity, tktNo, secondaryKey);
    }

    /**
     * Only changes the ticket that responses are matched against; the runnables keep requesting
     * the ticket they were built with in start.
     */
    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Leaves lastJson and the Handlers untouched; the handlers are replaced right after this in
     * start.
     */
    private void reset(){
        this.statusIntervalMs       = 0;
        this.immigrationIntervalMs  = 0;
        this.firstRun               = true;
        this.tktNo                  = "";
        this.secondaryKey           = "";
        this.deptCode               = "";
        this.securityImgUrl         = "";
        this.immigrationImgUrl      = "";
        this.viewMap.clear();
        this.jsonChanged            = false;
    }

    /**
     * Sends the security status request with ticket, coupon and department code; the response is
     * applied in handleRulerWithJson via updateStatusFlag.
     */
    private void updateBoardingCardStatus(final Activity activity, final String tktNo, final String coupon){
        SystemLog.debug("updateBoardingCardStatus",activity.toString());

        if(activity == null || activity.isFinishing() || Tools.hasEmptyString(tktNo, coupon)){
            this.cancelCallbacks(true, true);
            return;
        }

        // A status of 2 is treated as no connection: the user sees a dialog and both loops are
        // cancelled.
        if (NetHelper.checkNetStatus(activity) == 2) {
            DialogUtil.showMaterialDialog(activity, null,
                    ConstValue.NETWORK_NOT_CONNECTED,
                    null, "确定",
                    null, null);
            this.cancelCallbacks(true, true);
        } else {
            C2sGetBoardingPassStatusRuler ruler = new C2sGetBoardingPassStatusRuler();
            ruler.setTktNo(tktNo);
            ruler.setCoupon(coupon);
            ruler.setDeptCode(deptCode);
            UmeHttp.requestFor(5).pid("1401004").data(ruler).doRequest(new RequestCallback<S2cGetBoardingPassStatusRuler>(activity,false, false, true){
                public void onRequestSuccess(S2cGetBoardingPassStatusRuler data, boolean showData) {
                    S2cGetBoardingPassStatusRuler ruler = data;
                    handleRuler(ruler, showData);
                }

                public void onRequestSuccessWithJson(S2cGetBoardingPassStatusRuler data, boolean showData, String[] json) {
                    S2cGetBoardingPassStatusRuler ruler = data;
                    handleRulerWithJson(ruler, showData, json);
                }

                // The server's refresh value is taken in seconds, so 15 becomes a 15000 ms poll
                // interval; a null response or a value of 0 or less keeps the current interval.
                public void handleRulerWithJson(S2cGetBoardingPassStatusRuler s2cRulerData, boolean showData, String... json) {
                    if(s2cRulerData != null && s2cRulerData.getRefreshInteval() > 0){
                        statusIntervalMs = s2cRulerData.getRefreshInteval() * 1000;
                    }
                    updateStatusFlag(s2cRulerData, json);
                }

                // Errors are ignored here, so a failed request neither stops nor changes the
                // polling loop.
                @Override
                public void onRequestError(int errCode, String errInfo) {

                }

                // 结果只在 onRequestSuccessWithJson 中处理
                public void handleRuler(S2cGetBoardingPassStatusRuler s2cRulerData, boolean showData) {
                }
            });
        }
    }

    /**
     * Same flow as the security request but for the immigration endpoint; the callback is built on
     * the application context, not the Activity.
     */
    private void updateBoardingCardImmigrationStatus(final Activity activity, final String tktNo, final String coupon){
        SystemLog.debug("updateBoardingCardImmigrationStatus",activity.toString());

        // 参数完整性校验
        if(activity == null || activity.isFinishing() || Tools.hasEmptyString(tktNo, coupon)){
            cancelCallbacks(true, true);
            return;
        }

        if (NetHelper.checkNetStatus(activity) == 2){
            DialogUtil.showMaterialDialog(activity,null, ConstValue.NETWORK_NOT_CONNECTED,null,"确定",null,null);
            cancelCallbacks(true, true);
        } else {
            C2sGetBoardingPassStatusRuler ruler = new C2sGetBoardingPassStatusRuler();
            ruler.setTktNo(tktNo);
            ruler.setCoupon(coupon);
            ruler.setDeptCode(deptCode);
            UmeHttp.requestFor(5).pid("1401005").version("1.0").data(ruler).doRequest(new RequestCallback<S2cGetImmigrationCheckBoardingPassStatusRuler>(UmeSystem.context, false){
                public void onRequestSuccess(S2cGetImmigrationCheckBoardingPassStatusRuler data, boolean showData) {
                    S2cGetImmigrationCheckBoardingPassStatusRuler s2cRulerData = data;
                    handleRuler(s2cRulerData, showData);
                }

                public void handleRuler(S2cGetImmigrationCheckBoardingPassStatusRuler s2cRulerData, boolean showData) {
                    if(s2cRulerData != null && s2cRulerData.getRefreshInteval() > 0){
                        immigrationIntervalMs = s2cRulerData.getRefreshInteval() * 1000;
                    }
                    applyImmigrationStatus(s2cRulerData);
                }

                @Override
                public void onRequestError(int errCode, String errInfo) {
                    // Leaves error handling to the RequestCallback default.
                    super.onRequestError(errCode, errInfo);
                }
            });
        }
    }


    /**
     * 处理出入境状态
     */
    private void applyImmigrationStatus(S2cGetImmigrationCheckBoardingPassStatusRuler data){
        // Nonzero error codes and responses for a different ticket, such as stale ones from a
        // previous start, change nothing.
        if(data == null || data.getErrCode() != 0){
            return ;
        }

        if(tktNo == null || !tktNo.equals(data.getTktNo())){
            return ;
        }

        ImageView imageView = (ImageView) viewMap.get("ImmigrationStatus");
        if(imageView == null){
            return ;
        }

        if(!Tools.hasEmptyString(data.getStatusImgUrl())){
            imageView.setVisibility(View.VISIBLE);
            // immigrationImgUrl is empty after start, so the first non-empty URL always loads and
            // is stored; identical later URLs are skipped.
            if(!immigrationImgUrl.equals(data.getStatusImgUrl())){
                immigrationImgUrl = data.getStatusImgUrl();
                ImageLoaderUtil.loadeImage(data.getStatusImgUrl(), imageView);

                BoardingCardHelper.updateImmigrationStatusImgUrl(tktNo, secondaryKey, immigrationImgUrl);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a security status response: failures are logged and uploaded, responses for other
     * tickets are ignored, then image and channel are updated.
     */
    private void updateStatusFlag(S2cGetBoardingPassStatusRuler data, String[] json) {
        // 参数完整性校验
        if(data == null || data.getErrCode() != 0){
            SystemLog.debug("updateStatusFlag","data null or errCode not 0");
            SystemLog.upload(activity,3,"updateStatusFlag:data null or errCode not 0");
            return;
        }
        if(tktNo == null || !tktNo.equals(data.getTktNo())){
            return ;
        }

        //安检口图片
        updateSecurityImage(data, json);

        //安检口名称
        updateSecurityPassage(data, json);
    }

    /**
     * Example: URL A arrives, so the image loads, jsonChanged becomes true and lastJson holds A's
     * JSON; a later response with no URL hides the image and uploads both JSON strings once.
     */
    private void updateSecurityImage(S2cGetBoardingPassStatusRuler data, String[] json) {
        ImageView chapterImage = (ImageView) viewMap.get("SecurityChapterIv");
        if(chapterImage != null){
            if(!Tools.hasEmptyString(data.getStatusImgUrl())){
                chapterImage.setVisibility(View.VISIBLE);
                if(!data.getStatusImgUrl().equals(securityImgUrl)){
                    chapterImage.setVisibility(View.VISIBLE);
                    securityImgUrl = data.getStatusImgUrl();
                    ImageLoaderUtil.loadeImage(data.getStatusImgUrl(), chapterImage);

                    BoardingCardHelper.updateStatusImgUrl(tktNo, secondaryKey, data.getStatusImgUrl());

                    recordJson(json);
                }
            } else {
                chapterImage.setVisibility(View.GONE);
                reportJsonChange(json);
            }
        }
    }

    /**
     * INVISIBLE keeps the space the channel views take in the layout, unlike GONE; both views must
     * be registered or nothing is changed.
     */
    private void updateSecurityPassage(S2cGetBoardingPassStatusRuler data, String[] json) {
        TextView passageTextView = (TextView) viewMap.get("SecurityPassageTv");
        View passageTitleView = viewMap.get("SecurityPassageTitleTv");
        String passage = data.getSecurityChannel();
        if (passageTextView != null && passageTitleView != null) {
            if (TextUtils.isEmpty(passage)) {
                passageTitleView.setVisibility(View.INVISIBLE);
                passageTextView.setVisibility(View.INVISIBLE);
            } else {
                passageTitleView.setVisibility(View.VISIBLE);
                passageTextView.setVisibility(View.VISIBLE);
                passageTextView.setText(passage);
            }
        }
    }

    /**
     * The try block also absorbs a null or empty json array, whose json[0] would otherwise throw.
     */
    private void reportJsonChange(String[] json){
        try {
            if(jsonChanged){
                //安检口图片消失了，上传上次与本次的Json。
                jsonChanged = false;
                SystemLog.upload(activity,"LastJson:" + lastJson + "Now:" + json[0]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The flag is set even when json is null, in which case lastJson keeps the JSON from the
     * previous change.
     */
    private void recordJson(String[] json){
        try {
            jsonChanged = true;
            if(json != null){
                //记录本次Json，供安检口图片消失时上传。
                lastJson = json[0];
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes pending posts first so repeated calls never queue a task twice.
     */
    public void scheduleRefresh(){
        if(statusHandler != null){
            // 取消
            cancelCallbacks(true, true);
            // 第一次启动时，不延迟
            if(firstRun){
                firstRun = false;
                statusHandler.postDelayed(statusTask, 0);
                immigrationHandler.postDelayed(immigrationTask, 0);
            }else{
                // 重新设置延时
                if(statusIntervalMs > 0){
                    statusHandler.postDelayed(statusTask, statusIntervalMs);
                }

                if(immigrationIntervalMs > 0){
                    immigrationHandler.postDelayed(immigrationTask, immigrationIntervalMs);
                }
            }
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        this.cancelCallbacks(true, true);
    }

    /**
     * 移除任务
     */
    private void cancelCallbacks(boolean bStatus, boolean bImmigration) {
        if(bStatus && statusHandler != null){
            statusHandler.removeCallbacks(statusTask);
        }
        if(bImmigration && immigrationHandler != null){
            immigrationHandler.removeCallbacks(immigrationTask);
        }
    }

    /**
     * Uses the Activity stored by start, with the same status 2 meaning no connection.
     */
    private boolean isNetworkAvailable(){
        int status = NetHelper.checkNetStatus(activity);
        if(status == 2){
            return false;
        } else{
            return true;
        }
    }

    /**
     * Holds the Activity, ticket and coupon captured at start, so later setTktNo calls do not
     * change what is requested.
     */
    private class StatusRunnable implements Runnable {
        private Activity activity;
        private String tktNo = "";
        private String secondaryKey = "";

        public StatusRunnable(Activity activity, String tktNo, String secondaryKey){
            this.activity = activity;
            this.tktNo = tktNo;
            this.secondaryKey = secondaryKey;
        }
        @Override
        public void run() {
            if(isNetworkAvailable()){
                updateBoardingCardStatus(activity, tktNo, secondaryKey);

                // Reads the interval as it stands right after issuing the request; a value of 0 or
                // less ends only the status loop.
                if(statusIntervalMs <= 0){
                    /**
                     * 取消判断条件：
                     * 1、接口返回的刷新时间为0；
                     */
                    cancelCallbacks(true, false);
                } else {
                    statusHandler.postDelayed(statusTask, statusIntervalMs);
                }
            } else{
                // Losing the network stops both loops, not just this one.
                cancelCallbacks(true, true);
            }
        }
    }

    /**
     * Mirror of StatusRunnable for the immigration request and interval.
     */
    private class ImmigrationRunnable implements Runnable {
        private Activity activity;
        private String tktNo = "";
        private String secondaryKey = "";

        public ImmigrationRunnable(Activity activity, String tktNo, String secondaryKey){
            this.activity = activity;
            this.tktNo = tktNo;
            this.secondaryKey = secondaryKey;
        }
        @Override
        public void run() {
            if(isNetworkAvailable()){
                updateBoardingCardImmigrationStatus(activity, tktNo, secondaryKey);

                // Reads the interval right after issuing the request; a value of 0 or less ends
                // only the immigration loop.
                if(immigrationIntervalMs <= 0){
                    /**
                     * 取消判断条件：
                     * 1、接口返回的刷新时间为0；
                     */
                    cancelCallbacks(false, true);
                } else {
                    immigrationHandler.postDelayed(immigrationTask, immigrationIntervalMs);
                }
            } else{
                cancelCallbacks(true, true);
            }
        }
    }
}
