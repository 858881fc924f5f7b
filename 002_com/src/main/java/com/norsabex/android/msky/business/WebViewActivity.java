/*
 * Hosts H5 pages in a BaseWebView and gives them native features through three channels: the
 * androidcallback JavaScript interface (CallBack), JSON messages sent through prompt() and
 * dispatched in onJsPrompt, and URL interception in WebViewClientC. Those channels store page
 * state in activity fields, such as the share text, URL, icon, watermark flag, image code and back
 * mode, and the share button and back key read it later. Native screens opened for a result come
 * back through onActivityResult, where the request code selects a login follow-up, a photo upload,
 * or a pending URL or JavaScript callback. WebViewPresenter is created by whichever of
 * getTemplateParam or onCreate runs first, and it supplies the URL, title and load mode that
 * initPanel uses.
 */
package com.norsabex.android.msky.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.entity.H5Parameter;
import com.braranor.android.lib.common.event.BoardingCardEvent;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.norsabex.android.msky.data.JSParamInf;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.util.Whitelist;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.webview.BaseWebView;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作为H5容器的Activity
 */
public class WebViewActivity extends AbstractActivity implements
        OnClickListener, ShareStatusListener {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: jumpNative
     * uses RET_JUMP_NATIVE, goLogin uses RET_LOGIN and takePhoto uses RET_PICTURE.
     */
    private static final int RET_JUMP_NATIVE = 102;
    private static final int RET_LOGIN = 100;
    private static final int RET_PICTURE = 101;
    private static String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Query key read from the page URL in initPanel. Only the value "1" turns on window hardware
     * acceleration, and only when the presenter's source is not 1.
     */
    public  static String HARDWARE_ACCELERATION="hardwareAcceleration";// 开启硬件加速
    private BaseWebView webView;
    /**
     * Used by jumpNative to parse the page's JSON into H5Parameter.
     */
    Gson gson = new GsonBuilder().create();
    /**
     * Set by the shareString prompt call and passed as the share text to ShareManager.shareH5.
     */
    String sharestring;
    /**
     * Set by jumpNative from H5Parameter. When the native screen returns RESULT_OK it is handled
     * first, so it takes precedence over callback.
     */
    String nextUrl;
    /**
     * JavaScript URL from jumpNative. After a RESULT_OK return it is loaded once and then cleared,
     * but only when nextUrl is empty.
     */
    String callback;
    /**
     * Stored already URL-decoded as UTF-8 by shareUrl(String).
     */
    String shareUrl;
    /**
     * Value of the waterhidden prompt call, passed unchanged to shareH5 by both share paths.
     */
    String waterHidden;
    /**
     * Full tel: URI that dealCall dials. Every call path sets it before checking CALL_PHONE, so
     * onRequestPermissionsResult can dial it once the user grants the permission.
     */
    private String phoneUrl;
    private String sharetitle;
    private String shareiconURL;
    private ProgressBar webbar;
    /**
     * Back mode set by the page: 1 finishes the activity and 2 calls the page's comeBack(). For 0,
     * the default, and for 3, dispatchKeyEvent falls back to the WebView history.
     */
    private int backFlag;

    private TextView titleBarRightTv;
    private ImageView titleBarRightIv;
    private ImageView titleBarReturnIv;
    private CommonTitleBar titleBar;

    /**
     * Container for the full-screen video view. It is visible only while such a view is attached.
     */
    private FrameLayout videoview;
    /**
     * Activity context for the dialogs, toasts and intents started from the callbacks; initPanel
     * assigns it.
     */
    private Context context;
    /**
     * Non-null exactly while a custom view is shown. onKeyDown and onShowCustomView both test it.
     */
    private View xCustomView; // 全屏播放
    private WebChromeClient.CustomViewCallback xCustomViewCallback; // 全屏播放

    private WebViewPresenter mPresenter;
    /**
     * Set when jumpNative starts a native screen. The next onResume reloads the page once and then
     * clears it.
     */
    private boolean isNeedReload;

    /**
     * ShareStatusListener callback. It forwards every argument unchanged to
     * ShareNotifyServerUtil.staticstics.
     */
    public void notifyServerShareStatus(Activity activityIn, String tag,
                                        int shareTo, int status, int errCode) {
        ShareNotifyServerUtil.staticstics(activityIn, tag, shareTo, status,
                errCode);
    }

    /**
     * Marks this screen as the web container and always returns true.
     */
    protected boolean isWebViewActivity() {
        return true;
    }

    /**
     * Registers on EventBus before building the view, so payment status events can reach
     * onEventMainThread. The presenter is created here only if getTemplateParam has not already
     * made one, and initPanel depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina_webview);
        EventBus.getDefault().register(this);
        if (mPresenter == null) {
            mPresenter = new WebViewPresenter(this);
        }

        initPanel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from a screen opened by jumpNative. A failing reload is
        // uploaded through SystemLog instead of crashing the activity.
        if (isNeedReload) {
            try {
                webView.reload();
            } catch (Exception e) {// 防止WebView reload时crash
                SystemLog.upload(UmeSystem.getApp(), new Exception(
                                "WebViewActivity - onResume - webview reload",
                                e)
                );
            }
        }
        // Cleared in every case, so later resumes do not reload again.
        isNeedReload = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no payment event reaches a WebView that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (webView != null) {
            // Blanking the page before cleanup stops the content that is currently running.
            webView.loadUrl("about:blank");

            // Drops pending photo-path messages, so handler does not start an upload for a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);

            // The view is detached from its parent before it is destroyed. Any Throwable from
            // destroy is swallowed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                webView.destroy();
            } catch (Throwable ex) {
                // 销毁时的异常忽略
            }
        }

    }

    /**
     * Updates the presenter's share page id from this URL, then hands loading to Whitelist.loadUrl
     * and returns that call's result.
     */
    public boolean loadUrl(String url) {
        mPresenter.updatePageIdFromUrl(url);
        return Whitelist.loadUrl(context, webView, url);
    }

    /**
     * Builds the title bar, configures the WebView and starts the first load from the presenter's
     * url, urlType, urlParams and source. mPresenter must already exist when this runs.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initPanel() {

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBarReturnIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_return);
        titleBarRightTv = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBarRightIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBarReturnIv.setImageResource(R.drawable.actionbar_cancel_selector);
        titleBarReturnIv.setColorFilter(getResources().getColor(R.color.title_bar_tin_color), PorterDuff.Mode.SRC_IN);
        // The return button uses the inherited systemBack listener.
        titleBar.setReturnOrRefreshClick(systemBack);

        webbar = (ProgressBar) findViewById(R.id.web_progressBar);

        webView = (BaseWebView) findViewById(R.id.webview_sina);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes CallBack to page scripts as window.androidcallback. Its methods run on the
        // WebView's JavaScript bridge thread, not on the UI thread.
        webView.addJavascriptInterface(new CallBack(), "androidcallback");
        webView.setWebChromeClient(wcclient);
        // A scale of 1 percent, together with the wide viewport set below, makes the page start
        // zoomed out to its full width.
        webView.setInitialScale(1);

        WebSettings webSettings = webView.getSettings();
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The WebView does not store passwords or form data for pages.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings()
                .setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAllowFileAccessFromFileURLs(false);

        webView.setWebViewClient(new WebViewClientC(webView));
        // When Tools.getAndroidSDKVersion returns below 17, these three built-in JavaScript
        // interface names are removed from the WebView.
        if (Tools.getAndroidSDKVersion() < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.getSettings().setDomStorageEnabled(true);
        // Application cache limited to 8 * 1024 * 1024 bytes (8 MB), stored in the storage
        // manager's default directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = UmeStorageManager.getInstance()
                .getDefaultDir();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        // The no_cache extra bypasses the cache completely. Without it the application cache is
        // enabled.
        if (getIntent().getBooleanExtra("no_cache", false)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setAppCacheEnabled(true);
        }

        // From Lollipop on, mixed http content on https pages runs in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Source 1 loads straight through Whitelist: urlType 1 loads the URL and urlType 2 POSTs
        // urlParams, while any other urlType loads nothing. Every other source checks the hardware
        // flag and goes through loadUrl, which also updates the share page id.
        if (1 == mPresenter.source) {
            if (mPresenter.urlType == 1) {
                Whitelist.loadUrl(
                        getApplicationContext(), webView, mPresenter.url);
            } else if (mPresenter.urlType == 2) {
                Whitelist.postUrl(getApplicationContext(),
                        webView,
                        mPresenter.url,
                        EncodingUtils.getBytes(mPresenter.urlParams, "BASE64")
                );
            }
        } else {
            // Acceleration is turned on only when the attribute's value is exactly "1".
            boolean hardwareAcceleration = "1".equals(
                    Tools.processAttributeFromURL(mPresenter.url, HARDWARE_ACCELERATION));
            // 开启硬件加速
            if (hardwareAcceleration) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            loadUrl(mPresenter.url);
        }

        context = this;
        // 创建全屏所需的控件
        videoview = (FrameLayout) findViewById(R.id.video_view);

        // A presenter title is shown at once. onReceivedTitle may replace it later with the page's
        // own title.
        if ( !TextUtils.isEmpty(mPresenter.title)) {
            titleBar.setTitle(mPresenter.title);
        }

        // On the change-number screen, the right text button opens the change dialog and the right
        // icon is hidden. Entering the screen is recorded as a Countly event.
        if (mPresenter.needShowChangePhoneDialog()) {
            titleBarRightTv.setVisibility(View.VISIBLE);
            titleBarRightTv.setText("更换号码");
            titleBarRightTv.setOnClickListener(this);
            titleBarRightIv.setVisibility(View.GONE);
            CountlyHelper.recordEventToCountly("关联账号页面", new String[]{"进入"});
        }
    }

    /**
     * Runs the base template parsing, then passes the inherited jsonStr to the presenter. It
     * creates the presenter first if onCreate has not done so yet.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        if ( mPresenter == null ) {
            mPresenter = new WebViewPresenter(this);
        }
        mPresenter.initParamsFormJson(jsonStr);
    }

    /**
     * Asks the presenter to refresh the service list before the base class decides the back
     * result.
     */
    @Override
    protected boolean onBack() {
        if (mPresenter != null) {
            mPresenter.refreshServiceList();
        }
        return super.onBack();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The text button reacts only while the presenter still asks for the change-number dialog.
        // The typed number must pass NetHelper.isRealMobile before changeCarBindNumService runs;
        // otherwise a toast is shown.
        if (id == R.id.titlebar_tv_right) {
            if (mPresenter.needShowChangePhoneDialog()) {
                DialogUtil.showMaterialInputDialog(WebViewActivity.this,
                            getString(R.string.carservice_bind_change),
                            getString(R.string.carservice_bind_desc),
                            getString(R.string.carservice_bind_hint),
                            null,
                            InputType.TYPE_CLASS_NUMBER,
                            "确定",
                            "取消",
                            new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    if (NetHelper.isRealMobile(input.toString())) {
                                        mPresenter.changeCarBindNumService(input.toString());
                                    } else {
                                        UmeSystem.showToast(WebViewActivity.this,
                                                getString(R.string.carservice_bind_wrongtel));
                                    }

                                }
                            },
                            null,
                            null);

            }
        } else if (id == R.id.titlebar_iv_right) {
            // The share page id is refreshed from the URL shown now, so pages reached by
            // navigating inside the WebView share under their own id.
            final ShareManager shareManager = new ShareManager(this);
            mPresenter.updatePageIdFromUrl(webView.getUrl());
            SystemLog.debug(TAG, "waterHidden=" + waterHidden);
            shareManager.shareH5(this,
                    mPresenter.sharePageId,
                    shareUrl,
                    sharetitle,
                    sharestring,
                    shareiconURL,
                    waterHidden);
            shareManager.showDialog();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (xCustomView == null)// 如果全屏播放视频时，按返回键，则会退出全屏，而不是退出这个Activity
            {
                return super.onKeyDown(keyCode, event);
            } else {// 退出全屏
                // Consuming the key keeps the activity open. onHideCustomView restores portrait
                // orientation and shows the WebView again.
                wcclient.onHideCustomView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handler for the shareFlag prompt call. "1" shows the share icon and routes its taps to
     * onClick; any other value makes it invisible while keeping its space. It returns true in both
     * branches.
     */
    protected boolean shareFlag(String status) {
        if ("1".equals(status)) {
            titleBarRightIv.setVisibility(View.VISIBLE);
            titleBar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
            titleBarRightIv.setOnClickListener(this);
        } else {
            titleBarRightIv.setVisibility(View.INVISIBLE);
        }
        return true;

    }

    /**
     * 里程兑换记录跳转
     *
     * @param status 为"1"时显示礼品记录入口
     * @return 总是true
     */
    protected boolean exchangeRecord(String status) {
        if ("1".equals(status)) {
            titleBarRightTv.setVisibility(View.VISIBLE);
            titleBarRightTv.setText("礼品记录");
            // Opens the exchange list screen by class name. This listener replaces any earlier one
            // on the same view, such as the change-number handler.
            titleBarRightTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClassName(
                            WebViewActivity.this,
                            UmeClass.SKYPEAS_EXCHANGE_LIST
                    );
                    startActivity(intent);
                }
            });
        } else {
            titleBarRightTv.setVisibility(View.INVISIBLE);
        }
        return true;

    }

    /**
     * Handler for the shareString prompt call. It always returns true.
     */
    protected boolean shareString(String string) {
        sharestring = string;
        return true;

    }

    /**
     * Handler for the shareUrl prompt call. For example, "a%2Fb" is stored as "a/b", and "+"
     * becomes a space. On UnsupportedEncodingException the previous value is kept, and the method
     * still returns true.
     */
    protected boolean shareUrl(String url) {
        try {
            shareUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Handler for the waterhidden prompt call. It always returns true.
     */
    protected boolean waterMark(String watergark) {
        waterHidden = watergark;
        return true;

    }

    /**
     * Handler for the shareIcon prompt call. The icon URL is passed to shareH5 unchanged.
     */
    protected boolean shareIcon(String icon) {
        shareiconURL = icon;

        return true;
    }

    /**
     * Handler for the shareTitle prompt call. It always returns true.
     */
    protected boolean shareTitle(String title) {
        sharetitle = title;
        return true;

    }

    /**
     * Shows an AlertDialog with the number. Only on confirm is phoneUrl built and the call placed,
     * or CALL_PHONE requested with code 1002, which onRequestPermissionsResult completes. It
     * returns true as soon as the dialog is shown, before the user answers.
     */
    private boolean goTel(String txt) {
        final String phoneNumber = txt;
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_call)
                .setMessage(phoneNumber)
                .setPositiveButton(R.string.dialog_call,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phoneUrl = "tel:" + phoneNumber;
                        if (PermissionUtils2.isPermissionGranted(WebViewActivity.this,  Manifest.permission.CALL_PHONE)) {
                            dealCall();
                        } else {
                            PermissionUtils2.requestPermission(WebViewActivity.this,  Manifest.permission.CALL_PHONE, 1002);
                        }

                    }
                }).setNegativeButton(R.string.dialog_cancel, null).create().show();

        return true;
    }

    /**
     * A non-empty number puts a phone icon on the right, and tapping it asks for confirmation
     * using callDesc or a default message. An empty or null number makes the icon invisible
     * instead. It always returns true.
     */
    protected boolean callUp(final String phoneNum, final String callDesc) {

        if (!TextUtils.isEmpty(phoneNum)) {
            titleBar.setRightIcon(R.drawable.service_phonecall_icon, R.drawable.home_title_bg_selector);
            titleBarRightIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogUtil.showMaterialDialog(WebViewActivity.this,
                            null,
                            TextUtils.isEmpty(callDesc) ? getString(R.string.dialog_call_confirm) : callDesc,
                            getString(R.string.dialog_call),
                            getString(R.string.dialog_cancel),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    phoneUrl = "tel:" + phoneNum;
                                    if (PermissionUtils2.isPermissionGranted(WebViewActivity.this,  Manifest.permission.CALL_PHONE)) {
                                        dealCall();
                                    } else {
                                        PermissionUtils2.requestPermission(WebViewActivity.this,  Manifest.permission.CALL_PHONE, 1002);
                                    }
                                }
                            },
                            null);
                }
            });
        } else {
            titleBarRightIv.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * When not logged in, opens the login screen under RET_LOGIN, and onActivityResult later calls
     * the page's loginSussecc. When already logged in with a session id, it calls
     * loginSussecc(sid) right away. It returns true either way.
     */
    private boolean goLogin() {
        if (UmeSystem.isNotLogin()) {
            Intent intent = new Intent();
            intent.setClassName(this, UmeClass.LOGIN);
            intent.putExtra("fromActivity", "Web");
            startActivityForResult(intent, RET_LOGIN);
        } else {
            if (webView != null && !TextUtils.isEmpty(UmeSystem.getSid())) {
                webView.loadUrl("javascript:loginSussecc('"
                        + UmeSystem.getSid() + "')");
            }
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the WebView's handleResult first, whatever the request code or
        // result code.
        webView.handleResult(requestCode, data);
        // After a successful login, loginSussecc and then getshareinfo each receive the new
        // session id, in that order.
        if (resultCode == RESULT_OK && requestCode == RET_LOGIN) {

            if (webView != null && !TextUtils.isEmpty(UmeSystem.getSid())) {
                webView.loadUrl("javascript:loginSussecc('"
                        + UmeSystem.getSid() + "')");

            }
            if (webView != null && !TextUtils.isEmpty(UmeSystem.getSid())) {
                webView.loadUrl("javascript:getshareinfo('"
                        + UmeSystem.getSid() + "')");

            }

        } else if (resultCode == RESULT_OK && requestCode == RET_PICTURE) {
            // 处理相册和相机拍摄的图片
            final File lastPic = new File(PhotoPathThread.getDefaultPath()
                    + "temp.jpg");
            // takePhoto deletes temp.jpg before each chooser, so its presence here means the
            // camera was used. It is then resized on a worker thread into temp1.jpg via
            // CameraUtil.resizePicture(src, dst, 480, 320, 70), and the new path is posted to
            // handler. A gallery pick is instead resolved by PhotoPathThread, which is given the
            // same handler.
            if (lastPic.exists()) {
                new Thread(new Runnable() {
                    public void run() {
                        String tempSrc = new File(PhotoPathThread
                                .getDefaultPath() + "temp1.jpg")
                                .getAbsolutePath();
                        CameraUtil.resizePicture(
                                lastPic.getAbsolutePath(), tempSrc, 480, 320, 70);
                        Message msg = handler.obtainMessage();
                        msg.obj = tempSrc;
                        msg.sendToTarget();
                    }
                }).start();
            } else {
                new PhotoPathThread(data, this, handler).start();
            }
        } else if (resultCode == RESULT_OK && requestCode == RET_JUMP_NATIVE) {

            // A URL containing "QRID=" goes to Tools.processSchema under RET_JUMP_NATIVE, and
            // nextUrl is kept for the next return. Any other URL opens a new web container as
            // single top, and this activity clears nextUrl and finishes.
            if (!TextUtils.isEmpty(nextUrl)) {

                if (nextUrl.contains("QRID=")) {
                    Tools.processSchema(this,
                            nextUrl,
                            RET_JUMP_NATIVE
                    );
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("url", nextUrl);
                    UmeRouter.getInstance()
                            .from(this)
                            .setIntentValueMap(map)
                            .setIntentFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .openFromClassName(UmeClass.WEB_VIEW);
                    nextUrl = null;
                    finish();
                }

            } else if (!TextUtils.isEmpty(callback)) {
                // The callback is cleared before it is loaded, so a later result cannot run it a
                // second time.
                String callTemp = callback;
                callback = null;
                webView.loadUrl(callTemp);
            }
        }
    }

    // 结合jsInterface, android调js方法，传参数，需要在activity中实现
    public class CallBack {

        @JavascriptInterface
        public void closeWebView() {
            if (mPresenter != null) {
                mPresenter.refreshServiceList();
            }
            finish();
        }

        @JavascriptInterface
        public void finishWebView() {
            finish();
        }

        @JavascriptInterface
        public void refreshData() {

        }

        /**
         * Logs the raw request string and passes it unchanged to the presenter's doCheckIn.
         */
        @JavascriptInterface
        public void ckiPaRequest(String ckiParaRequest) {
            SystemLog.debug("ckiPaRequest:", ckiParaRequest);
            if (mPresenter != null) {
                mPresenter.doCheckIn(ckiParaRequest);
            }
        }

        /**
         * Opens a screen only for a non-empty pageId that UmeRouter maps to a class name. nextUrl
         * and callback are stored whenever the pageId is non-empty, even if no class is found. The
         * params string is sent under both "params" and "Parameter", and isNeedReload makes
         * onResume reload the page after the return.
         */
        @JavascriptInterface
        public void jumpNative(String jumpNativeJson) {
            H5Parameter h5Parameter = gson.fromJson(jumpNativeJson,
                    H5Parameter.class);
            if (h5Parameter != null) {
                String pageId = h5Parameter.getPageId();
                if (!TextUtils.isEmpty(pageId)) {
                    String params = h5Parameter.getParams();
                    nextUrl = h5Parameter.getNextUrl();
                    callback = h5Parameter.getCallback();
                    String UntilActivity = UmeRouter.getInstance()
                            .getClassName(pageId);
                    if (!TextUtils.isEmpty(UntilActivity)) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("params", params);
                        intent.putExtra("Parameter", params);
                        intent.setClassName(context, UntilActivity);
                        startActivityForResult(intent, RET_JUMP_NATIVE);
                        isNeedReload = true;
                    }
                }
            }
        }

        /**
         * Opens the common pay screen with type "H5" and the raw JSON. Separately,
         * onEventMainThread calls confirmOrder() on the page when a CommonPayGetOrderStatus event
         * with status 1 arrives.
         */
        @JavascriptInterface
        public void commonPay(String jsonParam) {
            SystemLog.debug("ckiPaRequest:", jsonParam);
            Intent intent = new Intent();
            intent.setClassName(WebViewActivity.this, UmeClass.COMMON_PAY);
            intent.putExtra("CommonPayType", "H5");
            intent.putExtra("CommonPayJsonParam", jsonParam);
            WebViewActivity.this.startActivity(intent);
        }

        /**
         * H5返回绑定结果
         *
         * @param result 绑定结果，0为成功
         */
        @JavascriptInterface
        public void carBindResult(String result) {
            // Only "0" counts as success. With carbindType 1, a UserBindEvent is posted and the
            // related-account screen opens with the incoming CarServiceParam; any other type posts
            // UserAccountChangeEvent. The activity finishes in every case, failure included.
            SystemLog.debug("carBindResult:", result);
            if (result != null && result.equals("0")) {
                int carBindType = 0;
                if (getIntent() != null)
                    carBindType = getIntent().getIntExtra("carbindType", 0);
                if (carBindType == 1) {
                    EventBus.getDefault().post(
                            new CarServiceEvent.UserBindEvent(result));
                    // 绑定成功后跳转到关联账号页面
                    Intent intent = new Intent();
                    intent.putExtra(
                            "CarServiceParam",
                            (CarServiceParam) getIntent().getSerializableExtra(
                                    "CarServiceParam"
                            )
                    );
                    intent.setClassName(WebViewActivity.this,
                            UmeClass.CAR_RELATED_ACCOUNT
                    );
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(
                            new CarServiceEvent.UserAccountChangeEvent(result)
                    );
                }

            } else {
                UmeSystem.showToast(WebViewActivity.this, "绑定失败");
            }
            finish();
        }

        /**
         * 从H5调出拍照或从相册中选择照片
         */
        @JavascriptInterface
        public void getPhoto() {
            // Starts the chooser at once if CAMERA is granted. Otherwise it requests the
            // permission with code 1006, and onRequestPermissionsResult calls takePhoto once it is
            // granted.
            if (PermissionUtils2.isPermissionGranted(WebViewActivity.this, Manifest.permission.CAMERA)) {
                takePhoto();
            } else {
                PermissionUtils2.requestPermission(
                        WebViewActivity.this,
                        Manifest.permission.CAMERA,
                        1006
                );
            }
        }

        /**
         * 从H5跳到证件管理页面
         */
        @JavascriptInterface
        public void gotoCredentials() {
            Intent intent = new Intent();
            intent.setClassName(WebViewActivity.this, UmeClass.ACCOUNT_LIST);
            startActivity(intent);
        }

        /**
         * 获取礼品
         *
         * @param exchangeType 兑换类型
         * @param sfcid        订单号
         */
        @JavascriptInterface
        public void getAward(String exchangeType, String sfcid) {
            // 针对类型判断跳哪个兑换页面
            Intent intent = new Intent();
            // Type "0" or "1" opens the exchange info screen and any other type opens the detail
            // screen. A null exchangeType throws at the switch. sfcid goes through Long.valueOf,
            // so a non-numeric value throws NumberFormatException before any screen starts.
            switch (exchangeType) {
                case "0":
                case "1":
                    intent.setClassName(
                            WebViewActivity.this,
                            UmeClass.SKYPEAS_EXCHANGE_INFO
                    );
                    break;
                default:
                    intent.setClassName(
                            WebViewActivity.this,
                            UmeClass.SKYPEAS_EXCHANGE_DETAIL
                    );
                    break;
            }
            Bundle b = new Bundle();
            b.putLong("orderid", Long.valueOf(sfcid));
            intent.putExtras(b);
            startActivity(intent);
        }

        /**
         * 后退时调用Native后退方法
         */
        @JavascriptInterface
        public void backNative() {
            backFlag = 1;
        }

        /**
         * 调用WebViewActivity的H5的comeBack方法
         */
        @JavascriptInterface
        public void backH5() {
            backFlag = 2;
        }

        /**
         * 调用WebViewActivity的back方法
         */
        @JavascriptInterface
        public void backStack() {
            // Value 3 has no branch in dispatchKeyEvent, so back behaves as with the default 0 and
            // falls back to WebView history.
            backFlag = 3;
        }

        @JavascriptInterface
        public void showCkiCancelCloseButton(int backFlag) {// 显示值机取消关闭按钮
            // The backFlag parameter hides the field of the same name and is only logged. The
            // posted event always carries true.
            SystemLog.debug("CancelCKI Flag", "showCkiCancelCloseButton:Flag "
                    + backFlag);
            EventBus.getDefault().post(new BoardingCardEvent.CancelCheck(true));

        }

        @JavascriptInterface
        public void cancelCkiResult(String errorCode, String errorMsg) {// 值机取消结果
            // The posted event carries false whatever errorCode and errorMsg contain.
            SystemLog.debug("CancelCKI Flag", "cancelCkiResult:errorCode "
                    + errorCode + " errorMsg " + errorMsg);
            EventBus.getDefault().post(new BoardingCardEvent.CancelCheck(false));
        }

        @JavascriptInterface
        public boolean callAndNotify(String txt, String callDesc, String notifyFlag) {

            final String phoneNum = txt;
            final String complaintFlag = notifyFlag;

            // On confirm, dials or requests CALL_PHONE, and when notifyFlag is "1" it also calls
            // the page's complaintEvent(), even while the permission request is still pending. It
            // returns true as soon as the dialog is shown.
            DialogUtil.showMaterialDialog(WebViewActivity.this,
                    null,
                    TextUtils.isEmpty(callDesc) ? getString(R.string.dialog_call_confirm) : callDesc,
                    getString(R.string.dialog_call),
                    getString(R.string.dialog_cancel),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            phoneUrl = "tel:" + phoneNum;
                            if (PermissionUtils2.isPermissionGranted(WebViewActivity.this, Manifest.permission.CALL_PHONE)) {
                                dealCall();
                            } else {
                                PermissionUtils2.requestPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE, 1002);
                            }

                            if (complaintFlag.equals("1")) {
                                webView.loadUrl("javascript:complaintEvent()");
                            }
                        }
                    }, null);
            return true;
        }

        @JavascriptInterface
        public void validateFfpCardCode(String ffpCardCode) {// 鉴权兑换商品，H5调用
            // Returns the code to the calling screen as the "result" extra with RESULT_OK, then
            // finishes.
            Intent intent = new Intent();
            intent.putExtra("result", ffpCardCode);
            setResult(RESULT_OK, intent);
            finish();

        }

        @JavascriptInterface
        public void weatherDetail() {
            // Uses the stored home airport code, or "PEK" when none is stored.
            String ariportCode = PreferenceData.getMQCString(
                    "AirPortHomeCityCode",
                    "PEK"
            );
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.AIRPORT_NOTICE);
            intent.putExtra("AirportCode", ariportCode);
            startActivity(intent);
        }

        /**
         * 预订成功后跳转到订单详情
         */
        @JavascriptInterface
        public void continueLiveOnline(String orderId) {
            UmeSystem.showToast(context, "预订成功");
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.FFH_ORDER_DETAIL);
            intent.putExtra("FFH_OrderId", orderId);
            startActivity(intent);
        }

        /**
         * 打开绑卡页面
         */
        @JavascriptInterface
        public void registeredCard() {
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.FFC_CARD_LIST);
            // If the card list is already in the task, the activities above it are cleared and it
            // is brought to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        /**
         * 分享图片
         *
         * @param shareimgcode 分享图片的imageCode
         */
        @JavascriptInterface
        public void shareImage(final String shareimgcode) {
            // Stores the image code in the shared field and opens the share dialog on the UI
            // thread. It uses the same page id and share fields as the title-bar share button,
            // plus the image code. Any exception is uploaded through SystemLog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        shareImageCode = shareimgcode;
                        final ShareManager shareManager = new ShareManager(WebViewActivity.this);
                        mPresenter.updatePageIdFromUrl(webView.getUrl());
                        SystemLog.debug(TAG, "waterHidden=" + waterHidden);
                        shareManager.shareH5(WebViewActivity.this,
                                mPresenter.sharePageId,
                                shareUrl,
                                sharetitle,
                                sharestring,
                                shareiconURL,
                                waterHidden,
                                shareImageCode
                        );
                        shareManager.showDialog();
                    } catch (Exception ex) {
                        SystemLog.upload(UmeSystem.getApp(),
                                new Exception("WebViewActivity - shareImage", ex));
                    }

                }
            });
        }
    }

    /**
     * Also set by the img prompt call through shareImageCode(String).
     */
    private String shareImageCode; // 分享图片的imageCode

    /**
     * Routes navigation: tel: asks before dialing, mailto: goes to the system, and URLs that fail
     * Whitelist.isValid are blocked with a toast. All other URLs are left to BridgeWebViewClient.
     */
    public class WebViewClientC extends BridgeWebViewClient {

        public WebViewClientC(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView mView, String url) {
            if (url.startsWith("tel:")) {// 弹打电话框
                phoneUrl = url;

                DialogUtil.showMaterialDialog(WebViewActivity.this,  // 上下文对象
                        null,  // 标题
                        getString(R.string.dialog_call_confirm),  // 文本
                        getString(R.string.dialog_call),  // 确定按钮
                        getString(R.string.dialog_cancel),  // 取消按钮
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (PermissionUtils2.isPermissionGranted(WebViewActivity.this, Manifest.permission.CALL_PHONE)) {
                                    dealCall();
                                } else {
                                    PermissionUtils2.requestPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE, 1002);
                                }
                            }
                        },  // 确定按钮事件监听
                        null   // 取消按钮事件监听
                );

                // Returning true stops the WebView from loading the URL itself. The dial happens
                // only after the user confirms.
                return true;
            } else if (url.startsWith("mailto:")) {// 打开邮箱
                Intent mailIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(mailIntent);
                return true;
            }else if (!Whitelist.isValid(url)) {
                UmeSystem.showToast(
                        context,
                        Whitelist.TOAST_STR
                );
                return true;
            } else {
                return super.shouldOverrideUrlLoading(mView, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar is shown while a page loads and hidden in onPageFinished.
            webbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webbar.setVisibility(View.GONE);
        }

        /**
         * Left empty, so resource loads are not passed on to the base client.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Handles JS dialogs, geolocation, titles, progress and full-screen video. onJsPrompt is the
     * second native channel, next to CallBack.
     */
    private WebChromeClient wcclient = new WebChromeClient() {
        // 打印JS的confirm内容并取消
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            System.out.println(message);
            // The result is cancelled at once, so the page's confirm() gets the cancel answer
            // without any native dialog.
            result.cancel();
            return false;
        }

        // 申请地理位置权限
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // location
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // The base call runs first. DialogUtil.showGeolocationPrompt then receives the
            // requesting origin and the callback.
            DialogUtil.showGeolocationPrompt(WebViewActivity.this, origin, callback);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            // A message containing "jsInterface" is parsed as JSParamInf, and func selects a
            // handler that receives args[0] (args[1] too for callUp). For example, func
            // "shareTitle" with args ["Trip"] sets sharetitle to "Trip" and confirms "true". Only
            // the goTel branch checks the args length. Messages without "jsInterface" return false
            // and are left to default handling.
            boolean res = false;
            if (!TextUtils.isEmpty(message)) {
                if (message.contains("jsInterface")) {// 包含jsInterface
                    JSParamInf jsParam = new Gson().fromJson(message,
                            JSParamInf.class
                    );

                    if (jsParam != null) {
                        if (jsParam.getFunc().equals("goLogin")) {

                            if (goLogin()) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("goTel")
                                && jsParam.getArgs().length > 0) {

                            if (goTel(jsParam.getArgs()[0])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("shareString")) {

                            if (shareString(jsParam.getArgs()[0])) {

                                result.confirm("true");
                            } else {

                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("shareFlag")) {
                            if (shareFlag(jsParam.getArgs()[0])) {

                                result.confirm("true");
                            } else {

                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("exchangeRecord")) {
                            if (exchangeRecord(jsParam.getArgs()[0])) {

                                result.confirm("true");
                            } else {

                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("shareIcon")) {

                            if (shareIcon(jsParam.getArgs()[0])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }
                        } else if (jsParam.getFunc().equals("shareTitle")) {

                            if (shareTitle(jsParam.getArgs()[0])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }
                        } else if (jsParam.getFunc().equals("shareUrl")) {

                            if (shareUrl(jsParam.getArgs()[0])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("callUp")) {
                            if (callUp(jsParam.getArgs()[0], jsParam.getArgs()[1])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }

                        } else if (jsParam.getFunc().equals("waterhidden")) {
                            if (waterMark(jsParam.getArgs()[0])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }
                        } else if (jsParam.getFunc().equals("img")) {
                            if (shareImageCode(jsParam.getArgs()[0])) {
                                result.confirm("true");
                            } else {
                                result.confirm("false");
                            }
                        }

                    }
                    // Reached for every parsed message, including unknown func names that
                    // confirmed nothing. The true return tells the WebView the prompt was handled.
                    result.cancel();

                    res = true;
                }
            }
            return res;

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {//动态显示页面的Title

            // Titles containing "/", such as URLs, are ignored, and the previous title stays.
            if (!TextUtils.isEmpty(title) && !title.contains("/")) {
                titleBar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // WebView reports progress from 0 to 100, and it goes straight into the bar.
            webbar.setProgress(progress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // Orientation and WebView visibility change before the check, so a second custom view
            // is refused through its own callback while the first one stays attached.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            // 如果一个视图已经存在，那么立刻终止并新建一个
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no view is shown. Otherwise it restores portrait, removes the
            // view, clears the field, notifies the saved callback and then shows the WebView.
            if (xCustomView == null)
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

    };

    /**
     * Handler for the img prompt call. It always returns true; shareImage overwrites the field
     * with its own argument before sharing.
     */
    protected boolean shareImageCode(String str) {
        shareImageCode = str;
        return true;
    }

    /**
     * Builds a fresh map of fixed form parameters for each photo upload.
     */
    private Map<String, String> initParam() {
        Map<String, String> params = new HashMap<>();
        params.put("rpid", "1701191");
        return params;
    }

    //用于处理相机拍照完成后 显示的界面，
    private Handler handler = new Handler(new Handler.Callback() {
        // Receives the image path in msg.obj from the resize thread or PhotoPathThread, shows a
        // progress dialog and starts UploadPhotoTask with uploadHandler as its result target.
        // Returning false lets Handler's own empty handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {

            //显示一个请求的dialog
            SysProgress.showProgress(
                    context,
                    new Handler()
            );
            // 上传文件用统一封装类
            UploadPhotoTask upLoadUtil = new UploadPhotoTask(
                    getString(R.string.upload_photo),
                    new File((String) msg.obj),
                    initParam(),
                    WebViewActivity.this,
                    uploadHandler
            );
            upLoadUtil.start();
            return false;
        }
    });

    //上传图片后，接收并且转发 图片名字 给js
    private Handler uploadHandler = new MyHandler(this);

    /**
     * Static, with a weak reference, so queued upload results do not keep a finished activity
     * alive. Results that arrive after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler{
        private WeakReference<WebViewActivity> reference;

        private MyHandler(WebViewActivity pWebViewActivity){
            reference = new WeakReference<>(pWebViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(reference==null||reference.get()==null)
                return;
            WebView webview = reference.get().getWebView();
            // The progress dialog closes for every message, including what codes that no case
            // matches.
            SysProgress.closeProgress();
            switch (msg.what) {
                case 1932:// 上传成功，响应数据
                    // The JSON under "data" is parsed as S2cUpload, and its original image name is
                    // passed to the page's callback as a quoted string. The failure codes pass -1
                    // instead.
                    String data = msg.getData().getString("data");
                    Gson gson = new GsonBuilder().create();
                    S2cUpload res = gson.fromJson(data.toString(), S2cUpload.class);
                    if (res != null) {
                        webview.loadUrl("javascript:callback('"
                                + res.getOriginalImageName() + "')");
                    }
                    break;
                case 1933:// 上传失败
                case 1934:
                case 1935:
                    webview.loadUrl("javascript:callback(-1)");
                    break;
            }
        }
    }

    /**
     * 获得当前Activity的webview对象
     *
     * @return 当前的webview
     */
    private WebView getWebView() {
        return webView;
    }

    // 拨打电话
    private void dealCall() {
        // ACTION_CALL dials phoneUrl directly, without opening the dialer. Callers reach it only
        // after CALL_PHONE is granted or from the permission result.
        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUrl));
        startActivity(it);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up is handled here; key-down still reaches onKeyDown, which handles full-screen
        // video. Mode 1 finishes, mode 2 calls comeBack(), then WebView history is tried before
        // the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {// 调用返回键的监听
            if (backFlag == 1) {// 调用Native的back方法
                finish();
                return true;
            } else if (backFlag == 2) {// 调用H5的back方法
                webView.loadUrl("javascript:comeBack()");
                return true;
            }
            if (this.webView.canGoBack()) {
                this.webView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe
    // 回调支付状态
    public void onEventMainThread(CommonPayEvent.CommonPayGetOrderStatus event) {
        // Status 1 makes the page run confirmOrder(). Other statuses and null events are ignored.
        if (event != null)
            if (event.getStatus() == 1) {
                webView.loadUrl("javascript:confirmOrder()");
            }
    }

    // 拍照
    private void takePhoto() {
        // Clearing temp.jpg lets onActivityResult tell a fresh camera capture from a gallery pick.
        // The chooser offers image pickers plus a camera intent that writes temp.jpg through the
        // package name + ".fileprovider" authority.
        File file = new File(PhotoPathThread.getDefaultPath() + "temp.jpg");
        if (file.exists()) {
            file.delete();
        }
        Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoIntent.setType("image/*");
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = FileProvider.getUriForFile(this,getPackageName()+".fileprovider",  new File(PhotoPathThread.getDefaultPath() + "temp.jpg"));

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        captureIntent.putExtra("noFaceDetection", true);
        Intent chooser = Intent.createChooser(photoIntent, null);
        chooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                new Intent[]{captureIntent}
        );
        startActivityForResult(chooser, RET_PICTURE);
    }

    // 物理键返回 js back事件
    @Override
    public void onBackPressed() {
        // Goes back in page history when possible. Otherwise it blanks the page before the base
        // class finishes the activity.
        if (webView.canGoBack()) {
            // 判断页面是否支持后退
            webView.goBack();

        } else {
            webView.loadUrl("about:blank");
            super.onBackPressed();// 结束退出程序

        }
    }

    /**
     * WebView页面使用固定ID
     */
    @Override
    public String getPageId() {
        return "200200";
    }

    /**
     * WebView页面使用空参数
     */
    public static Map getParameters() {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    /**
     * 从URL中提取相应属性
     */
    private String processAttributeFromURL(String url, String attribute) {
        // Splits on "&" and returns the text after the first "=" in the first segment that
        // contains attribute, or "" if none does. For "a?x=1&hardwareAcceleration=1" the second
        // segment matches and "1" is returned. Matching is by substring, so a segment named
        // "myhardwareAccelerationX=0" also matches.
        int index = 0;
        String result = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                String[] str = url.split("&");
                for (String s : str) {
                    index = s.indexOf('=');
                    if (s.contains(attribute) && index > 0
                            && index < s.length()) {
                        result = s.substring(index + 1, s.length());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SystemLog.error("WebViewActivity - processAttributeFromURL", e);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults. Code 1002 completes the
        // pending call from phoneUrl and code 1006 opens the photo chooser; a refusal shows a
        // dialog that points to the settings.
        if (requestCode == 1002) {
            if (PermissionUtils2.isPermissionGranted(this,  Manifest.permission.CALL_PHONE)) {
                dealCall();
            } else {
                PermissionUtils2.showSettingsDialog(
                        this,
                        Manifest.permission.CALL_PHONE,
                        "请到设置中为示例出行开启打电话权限！"
                );
            }
        } else if (requestCode == 1006) {
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                takePhoto();
            } else {
                PermissionUtils2.showSettingsDialog(
                        this,
                        Manifest.permission.CAMERA,
                        "请到设置中为示例出行开启相机权限！"
                );
            }
        }
    }


}
