/*
 * Hosts a phone verification web page for international check-in and acts on its result. The page
 * URL comes from the intent and is loaded on every onResume only if Whitelist accepts it;
 * navigation to a URL the whitelist rejects is blocked the same way. When the page calls
 * finishValidate through the androidcallback bridge, onValidated either sends a cancel-check-in
 * request or copies the verification data into the InternationalCheckInParam and opens the seat
 * map or passenger detail screen. The activity stays registered on EventBus from onCreate to
 * onDestroy and finishes on a CheckOver event with status 1 or on any Spacer event.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.Whitelist;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCancelInternationalCki;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
*
 * @description:国际值机手机号验证
*
*/
public class ValidatePhoneNumberActivity extends AbstractActivity {

    private WebView webView;
    private String url;
    /**
     * Check-in data passed on to the next screen; onValidated dereferences it, so it must be
     * present in the intent when the page reports success.
     */
    private InternationalCheckInParam checkInParam;
    /**
     * Read from the isCancelCki extra; true means a successful verification cancels the check-in
     * instead of continuing it.
     */
    private boolean cancelCki;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_phone_number_layout);
        // Registered before the rest of setup and unregistered in onDestroy, so events reach this
        // activity for its whole lifetime.
        EventBus.getDefault().register(this);
        initTitleBar();
        readIntentExtras();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the page each time the activity returns to
        // the foreground; a rejected URL only shows a toast and loads nothing.
        if (webView != null) {
            if (Whitelist.isValid(url)) {
                webView.loadUrl(url);
            } else {
                UmeSystem.showToast(ValidatePhoneNumberActivity.this, Whitelist.TOAST_STR);
            }
        }
    }

    private void initTitleBar() {
        CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        toolbar.setReturnOrRefreshClick(systemBack);
        toolbar.setReturn(true);
        toolbar.setLogoVisible(false);
        toolbar.setTitle("验证手机号");
    }

    private void readIntentExtras() {
        // The stored number is set as the mobile first; a successful verification later replaces
        // it with the number the page returns.
        String phoneNumber = PreferenceData.getMQCString("CHECKIN_PHONE_NUMBER", "");
        checkInParam = (InternationalCheckInParam) getIntent().getSerializableExtra(
                "InternationalCheckInParam");
        if (checkInParam != null) {
            checkInParam.setMobile(phoneNumber);
        }
        cancelCki = getIntent().getBooleanExtra("isCancelCki", false);
        url = getIntent().getStringExtra("h5Url");
    }

    private void initWebView() {
        webView = (WebView) findView(R.id.validate_web_view);
        configWebView();
    }

    private void configWebView() {
        // JavaScript is needed so the page can call the bridge; saving form data and passwords and
        // all file access are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        // 禁用存储密码
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Exposes finishValidate to page script as window.androidcallback.
        webView.addJavascriptInterface(new ValidateJsBridge(), "androidcallback");

        // Before API 17, WebView registers these objects by itself, so they are removed there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isValid = true;
                if (!Whitelist.isValid(url)){
                    isValid = true;
                    UmeSystem.showToast(ValidatePhoneNumberActivity.this,Whitelist.TOAST_STR);
                }else{
                    isValid = false;
                }
                return isValid;
            }
        });
    }

    /**
     * 判断是否外航
     */
    private boolean isForeignAirline() {
        // With no check-in data this answers false, which selects the non-foreign paths.
        if (checkInParam == null) {
            return false;
        }
        return checkInParam.isForeignAirline();
    }

    /**
     * 验证成功后回调
     */
    public class ValidateJsBridge {
        /**
         * Called by page script on WebView's bridge thread rather than the main thread; all four
         * values go on to onValidated unchanged.
         */
        @JavascriptInterface
        public void finishValidate(String token, String smsCode, String captcha, String phoneNum) {
            SystemLog.debug("validatePhone", "finishValidate");
            onValidated(token, smsCode, captcha, phoneNum);
        }

    }

    private void onValidated(String token, String smsCode, String captcha, String phoneNum) {
        // The cancel flow uses the verified values directly. The other flow stores them on
        // checkInParam, marks it validated, and opens the change-seat screen when the IsChangeSeat
        // extra is true.
        if (cancelCki) {
            cancelInternationalCki(phoneNum, smsCode, token, captcha, checkInParam.getCheckinId());
        } else {
            checkInParam.setSmsCode(smsCode);
            checkInParam.setToken(token);
            checkInParam.setMobile(phoneNum);
            checkInParam.setCaptcha(captcha);
            checkInParam.setHasValidate(true);
            if (isChangeSeat()) {
                goToChangeSeat(checkInParam);
            } else {
                goToNextPage(checkInParam);
            }
            
        }
    }

    private boolean isChangeSeat(){
        return getIntent().getBooleanExtra("IsChangeSeat", false);
    }

    /**
     * Foreign carriers go straight to the live seat map with the field. Others open passenger
     * detail with the argument, flagged CAInternational and carrying the source extra, which
     * defaults to 1. The only caller passes the field, so both refer to the same object.
     */
    private void goToNextPage(InternationalCheckInParam checkInParam2) {
        if (isForeignAirline()) {
            Intent i = new Intent();
            i.putExtra("InternationalCheckInParam", checkInParam);
            i.setClass(ValidatePhoneNumberActivity.this, CkiLiveSeatMapActivity.class);
            startActivity(i);
        } else {
            Intent intent = new Intent();
            intent.putExtra("InternationalCheckInParam", checkInParam2);
            intent.putExtra("CAInternational", true);
            intent.putExtra("source", getIntent().getIntExtra("source", 1));
            intent.setClass(ValidatePhoneNumberActivity.this, CheckInfoPassengerDetailActivity.class);
            startActivity(intent);
        }
        
    }
    
    /**
     * Passes the same C2sChangeSeat under both c2sSeatInfo and c2sChangeSeat, with resource 2,
     * alongside the full check-in data.
     */
    private void goToChangeSeat(InternationalCheckInParam checkInParam) {
        Intent intent = new Intent();
        intent.setClass(this, CkiLiveSeatMapActivity.class);
        C2sChangeSeat c2sChangeSeat = buildChangeSeat(checkInParam);
        intent.putExtra("resource", 2);
        intent.putExtra("c2sSeatInfo", c2sChangeSeat);
        intent.putExtra("c2sChangeSeat", c2sChangeSeat);
        intent.putExtra("InternationalCheckInParam", checkInParam);
        startActivity(intent);
    }
    
    /**
     * Copies the ticket, coupon, frequent-flyer, seat, flight and passenger fields one to one; no
     * value is checked here.
     */
    private C2sChangeSeat buildChangeSeat(InternationalCheckInParam checkInParam) {
        C2sChangeSeat seat = new C2sChangeSeat();
        seat.setTktNum(checkInParam.getTktNo());
        seat.setCoupon(checkInParam.getCoupon());
        seat.setFfpType(checkInParam.getFfpType());
        seat.setFfpNum(checkInParam.getFfpNo());
        seat.setSelectedSeatNum(checkInParam.getSelectedSeatNum());
        seat.setFlightNo(checkInParam.getFlightNo());
        seat.setFlightDate(checkInParam.getFlightDate());
        seat.setDeptCode(checkInParam.getDeptCode());
        seat.setDestCode(checkInParam.getDestCode());
        seat.setPassengerName(checkInParam.getPassengerName());
        return seat;
    }

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        if (event.status == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageId() {
        return "104115";
    }

    @Subscribe
    public void onEventMainThread(BoardingModels.Spacer bean) {
        finish();
    }

    private void cancelInternationalCki(String mobile, String smsCode, String token,
            String captcha, String checkinId) {
        C2sCancelInternationalCki c2sSeat = new C2sCancelInternationalCki();
        // Foreign carriers also send the airline code and use a different request id; the same
        // isForeignAirline check picks both.
        if (isForeignAirline()) {
            c2sSeat.setAirline(checkInParam.getAirline());
        }
        c2sSeat.setMobile(mobile);
        c2sSeat.setSmsCode(smsCode);
        c2sSeat.setToken(token);
        c2sSeat.setCaptcha(captcha);
        c2sSeat.setCheckinId(checkinId);

        String pid = isForeignAirline() ? "1402007" : "1400019";

        UmeHttp.defaultRequest().pid(pid).data(c2sSeat)
                .request(new RequestCallback<S2cCancelInternationalCki>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cCancelInternationalCki obj, boolean isCache) {
                        handleCancelResult(obj);
                    }
                });
    }

    /**
     * errCode 0 shows a success dialog whose button posts CheckOver(1), which the handler above
     * turns into finish(). A nonzero code with a message shows that message and finishes when it
     * is confirmed. A nonzero code with no message, or a null response, does nothing.
     */
    private void handleCancelResult(S2cCancelInternationalCki obj) {
        if (obj != null) {
            if (obj.getErrCode() == 0) {
                DialogUtil.showMaterialDialog(this, null, "取消成功", "确定", null,
                        new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                EventBus.getDefault().post(
                                        new CheckResultEvent.CheckOver(1));
                            }
                        }, null);

            } else if (!TextUtils.isEmpty(obj.getErrMsg())) {
                DialogUtil.showMaterialDialog(this, null, obj.getErrMsg(), "确定", null,
                        new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        }, null);
            }
        }
    }

}
