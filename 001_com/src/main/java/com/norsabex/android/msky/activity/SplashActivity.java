/*
 * Runs the launch screen. onCreate pins the font scale, starts analytics and the push token
 * request, and may show a user-agreement dialog; otherwise it enters startAppFlow, and it ends by
 * checking for a changed device token. startAppFlow uses the stored version, channel and client
 * identity to choose between five guide pages and moving on to the main screen through a timer or
 * enterMainScreen; the skip button on the guide path calls requestInstall. requestInstall sends
 * signed device details, and handleInstallResult stores the returned client id, uuid, credentials
 * and timestamp, clears NEED_INSTALL and records the current version and channel.
 * SectionsPagerAdapter reads the package-visible fragments list that startAppFlow fills.
 */
package com.norsabex.android.msky.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sInstall;
import com.braranor.android.lib.common.c2s.C2sUpdateDeviceTokenRuler;
import com.braranor.android.lib.common.s2c.S2cInstall;

import com.huawei.android.pushagent.PushManager;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.applock.ApplockActivity;
import com.norsabex.android.msky.activity.applock.ApplockSettingActivity;
import com.norsabex.android.msky.activity.passbook.PassbookListActivity;
import com.norsabex.android.msky.analytics.LogLevel;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.analytics.ReportMode;
import com.norsabex.android.msky.app.AppInitializer;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.fragment.PageFiveFragment;
import com.norsabex.android.msky.fragment.PageFourFragment;
import com.norsabex.android.msky.fragment.PageOneFragment;
import com.norsabex.android.msky.fragment.PageThreeFragment;
import com.norsabex.android.msky.fragment.PageTwoFragment;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.util.AnalyticsSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.storage.PrefWriter;
import com.norsabex.android.msky.app.common.view.SplashScrollPointView;
import com.norsabex.android.msky.app.common.view.SplashScrollView;
import com.norsabex.android.msky.view.SplashScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * 闪屏界面
 */
public class SplashActivity extends AbstractActivity implements View.OnClickListener, SplashScrollListener {

    /**
     * Read only in startAppFlow's non-guide branch: true schedules the timer, false jumps straight
     * to enterMainScreen.
     */
    private boolean useTimer = true;

    private ViewPager viewPager;

    private Context appContext;

    private RelativeLayout splashLayout;

    /**
     * Guide pages for the ViewPager; package-visible so SectionsPagerAdapter can read it, and
     * empty unless startAppFlow takes the guide branch.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide fragments for each of the sections. We use
     * {@link FragmentPagerAdapter} derivative, which will keep every loaded fragment in memory. If this becomes too
     * memory intensive, it may be best to switch to a {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter pagerAdapter;

    private SplashScrollView scrollView;

    private SplashScrollPointView scrollPointView;

    // 用户协议相关
    private AlertDialog protocolDialog;

    // deviceToken相关
    SharedPreferences tokenPrefs;

    /**
     * Repeating timer, created only in startAppFlow's non-guide branch when useTimer is true;
     * onDestroy clears the reference.
     */
    Timer timer;

    /**
     * Decides whether this launch needs the install handshake. Example: on a first run the stored
     * APP_VERSION is empty and differs from the version resource, so NEED_INSTALL becomes true; if
     * the versions match but the stored channel differs, it also becomes true. Nothing here sets
     * it back to false; only a successful handleInstallResult does.
     */
    final void startAppFlow() {

        String channelId = appContext.getResources().getString(R.string.channelid);
        String storeVersion = appContext.getResources().getString(R.string.version);
        // 判断版本号是否变化，版本号变化了需要install
        String version = PreferenceData.getMQCString(
                "APP_VERSION", "");
        if (!storeVersion.equalsIgnoreCase(version)) {
            PreferenceData.putMQCBoolean(
                    "NEED_INSTALL", true);
        } else {
            String c_id = PreferenceData.getMQCString(
                    "APP_CHANNEL", "");
            if (!channelId.equalsIgnoreCase(c_id)) {
                PreferenceData.putMQCBoolean(
                        "NEED_INSTALL", true);
            }
        }

        // The guide branch runs when there is no client uuid, the client id is -1 or 0, or
        // NEED_INSTALL is set; otherwise the splash moves on toward the main screen.
        boolean needCheckUpdate = PreferenceData.getMQCBoolean(
                "NEED_INSTALL", false);
        if (CommonUtil.isEmpty(UserSession.clientUuid)
                || UserSession.clientId == -1 || UserSession.clientId == 0
                || needCheckUpdate) {
            // 删除快捷方式
            boolean passbook_shortcut = PreferenceData.getMQCBoolean(
                    "passbook_shortcut", true);
            // The preference defaults to true, so the removal broadcast is sent unless false was
            // stored; the name and the MAIN/LAUNCHER intent to PassbookListActivity describe the
            // shortcut to remove.
            if (passbook_shortcut) {
                String name = getString(R.string.passbook_short_cut_name);
                Intent shortcut = new Intent(
                        "com.android.launcher.action.UNINSTALL_SHORTCUT");
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                Intent shortcutCloseReStartIntent = new Intent(this,
                        PassbookListActivity.class);
                shortcutCloseReStartIntent.setAction(Intent.ACTION_MAIN);
                shortcutCloseReStartIntent
                        .addCategory(Intent.CATEGORY_LAUNCHER);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                        shortcutCloseReStartIntent);
                sendBroadcast(shortcut);
            }

            // Each guide-branch launch stores a fresh uuid in AppContextHolder; requestInstall
            // later reads it back and sends it as rcuuid.
            UUID uuid = UUID.randomUUID();
            AppContextHolder.init(getApplicationContext());
            AppContextHolder.setUuid(uuid.toString());

            ((ViewStub) findViewById(R.id.scrollstub)).setVisibility(
                    android.view.View.VISIBLE);

            // The adapter reads fragments on demand, so the five pages added below reach it
            // because they are added before setAdapter.
            pagerAdapter = new SectionsPagerAdapter(this,
                    getSupportFragmentManager());

            // Set up the ViewPager with the sections adapter.
            viewPager = (ViewPager) findViewById(R.id.pager);

            // 增加页面Fragment
            fragments.add(new PageOneFragment());
            fragments.add(new PageTwoFragment());
            fragments.add(new PageThreeFragment());
            fragments.add(new PageFourFragment());
            fragments.add(new PageFiveFragment());

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new PageChangeListener(SplashActivity.this));

            // 清空航班搜索的缓存
            PreferenceData
                    .putMQCString(
                            "flight_number",
                            null);
            PreferenceData.putMQCString(
                    "flight_city", null);

        } else {
            // The Timer fires first after 2000 ms and then every 2000 ms on its own background
            // thread until cancelled; what each tick does is up to SplashTimerTask.
            if (useTimer) {
                timer = new Timer();
                timer.schedule(new SplashTimerTask(this), 2 * 1000,
                        2 * 1000);
            } else {
                enterMainScreen();
            }
        }

        // 提示安装老版本
        PackageInfo packageInfo;
        // A NameNotFoundException means the package is absent and leaves packageInfo null, so no
        // dialog appears; this check runs after both branches above.
        try {
            packageInfo = getPackageManager()
                    .getPackageInfo("com.norsabex.android.msky", 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            // The dialog cannot be dismissed with back; OldVersionDialogListener handles its only
            // button.
            new AlertDialog.Builder(this).setMessage("检测到您安装了旧版本的航旅纵横，请先卸载！")
                    .setCancelable(false)
                    .setPositiveButton("确定", new OldVersionDialogListener(this))
                    .show();
        }
    }

    /**
     * There are three outcomes. A logged-in account with FAL_OP true and a saved pattern opens
     * ApplockActivity. The same account and flag without a pattern, and any other case, open
     * MainActivity tagged fromActivity=SplashActivity. In every case the splash finishes
     * afterwards, so back does not return to it.
     */
    final void enterMainScreen() {

        // FAL_OP defaults to false, so without a stored value the app lock is skipped.
        boolean MQC_SHP_KEY_ALOP = PreferenceData.
                getMQCBoolean("FAL_OP",
                        false);

        if (UserSession.getLoginAccount() != null 
                && UserSession.getLoginAccount().length() > 0 
                 && MQC_SHP_KEY_ALOP) 
        {
            if (ApplockSettingActivity.getSavedPattern() != null) {

                Intent applockIntent = new Intent(SplashActivity.this,
                        ApplockActivity.class);

                SplashActivity.this.startActivity(applockIntent);

            } else {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    intent.putExtra("fromActivity",
                            "SplashActivity");
                    SplashActivity.this.startActivity(intent);
                }
        } else {

            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            intent.putExtra("fromActivity",
                    "SplashActivity");
            SplashActivity.this.startActivity(intent);
        }
        finish();

    }

    /**
     * Builds the install2 request from Build fields and UserSession values. It returns silently
     * when checkNet reports no network and with a toast when signing fails. The response is parsed
     * as S2cInstall and delivered to installHandler, with no progress UI.
     */
    public final void requestInstall() {
        if (!checkNet()) {
            return;
        }
        C2sInstall c2sInstall = new C2sInstall();

        // Only the model is null-checked; the other Build fields are passed as they are.
        if (android.os.Build.MODEL != null) {
            c2sInstall.setRmobtype(android.os.Build.MODEL);
        }

        c2sInstall.setBrand(android.os.Build.BRAND);
        c2sInstall.setProduct(android.os.Build.PRODUCT);
        c2sInstall.setManufacturer(android.os.Build.MANUFACTURER);
        // Screen sizes are sent as decimal strings, e.g. a width of 1080 becomes "1080".
        c2sInstall.setRscreen(UserSession.screenWidth + "");
        c2sInstall.setScreenHeight(UserSession.screenHeight + "");
        c2sInstall.setRimei(UserSession.imei);
        c2sInstall.setOstype(android.os.Build.VERSION.RELEASE);
        c2sInstall.setRcid(UserSession.clientId);
        AppContextHolder.init(this.getApplicationContext());
        String recuuid = AppContextHolder.getUuid();
        c2sInstall.setRcuuid(recuuid);

        // The signature covers the same four values sent as rscreen, rimei, ostype and rcid, in
        // that order.
        String sign = CommonUtil.buildSignature(
                1, getApplicationContext(),
                new String[]{UserSession.screenWidth + "", UserSession.imei,
                android.os.Build.VERSION.RELEASE, UserSession.clientId + ""});
        // An empty result or the literal "ERROR" aborts before anything is sent.
        if (TextUtils.isEmpty(sign) || sign.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        BusinessRequest reqData = new BusinessRequest(
                "install2",
                "1000000", c2sInstall, sign);

        BusinessCallback callback = new BusinessCallback(
                72, null,
                "com.braranor.android.lib.common.s2c.S2cInstall", installHandler);

        RequestSender sender = new RequestSender(this);
        sender.executeNoProgress(reqData, callback);
    }

    /**
     * Both handlers are created with this activity at construction; installHandler receives the
     * install2 response and also the device-token response sent from onCreate.
     */
    private Handler installHandler = new InstallHandler(this);

    private Handler exitHandler = new ExitKeyHandler(this);

    @Override
    public final void setPointIndex(int index) {
        scrollPointView.setSelectedIndex(index);
    }

    /**
     * Only a non-null bundle whose "data" entry is an S2cInstall with pclientid above 0 changes
     * anything. Any other input leaves the session and NEED_INSTALL as they were, so the next
     * startAppFlow would choose the guide branch again for the same reasons.
     */
    public final void handleInstallResult(Bundle data) {
        if (data != null) {
            S2cInstall s2cInstall = (S2cInstall) data
                    .getSerializable("data");
            if (s2cInstall != null && s2cInstall.getPclientid() > 0) {
                // The id is narrowed to int before it is stored in the session.
                UserSession.clientId = (int) s2cInstall.getPclientid();
                UserSession.clientUuid = s2cInstall.getPcuuid();

                PreferenceData.putMQCBoolean("NEED_INSTALL", false);
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.setClient(UserSession.clientId, UserSession.clientUuid,
                        s2cInstall.getPpassword());
                // 服务器返回install2的时候就将账号和密码放到了数据里面
                String userName = s2cInstall.getPofusername();
                String userPwd = s2cInstall.getPpassword();
                PrefWriter.write("XMPP_LOGIN_USER_NAME", userName, appContext);
                PrefWriter.write("XMPP_LOGIN_USER_PWD", userPwd, appContext);

                // 保存install2返回的服务器时间戳
                AppContextHolder.init(getApplicationContext());
                AppContextHolder.setTimestamp(s2cInstall.getPatimestamp());

                // 保存当前版本信息
                String version = getString(R.string.version);
                String c_id = getString(R.string.channelid);
                // Recording the current version and channel makes the next startAppFlow
                // comparisons match, so NEED_INSTALL is not raised again until either resource
                // changes.
                PreferenceData.putMQCString(
                        "APP_VERSION", version);
                PreferenceData.putMQCString(
                        "APP_CHANNEL", c_id);
            }
        }
    }

    /**
     * viewPager is assigned only in startAppFlow's guide branch, hence the null check.
     */
    public final void hideViewPager() {
        if (viewPager != null) {
            viewPager.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the skip button is handled: it hides the scroll views and starts the install
        // request; other ids are ignored.
        switch (v.getId()) {
        case R.id.skip_button:
            if (scrollView != null) {
                scrollView.setVisibility(View.INVISIBLE);
            }
            if (scrollPointView != null) {
                scrollPointView.setVisibility(View.INVISIBLE);
            }
            requestInstall();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both session flags are set before super.onCreate, so they are in place when the
        // inherited onCreate runs; duplicate is raised when a launch token already exists.
        UserSession.initialized = true;
        if(UserSession.launchToken != null){
            duplicate = true;
        }
        super.onCreate(savedInstanceState);
        appContext = this.getApplicationContext();

        Resources resources = getResources();
        // A fresh Configuration with fontScale 1 keeps text at normal size whatever the system
        // font setting is.
        Configuration configuration = new Configuration();
        configuration.fontScale = 1;// 正常字体比例
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        new AppInitializer();
        AppInitializer.init(this, false);
        setContentView(R.layout.splashscreen);
        // Only devices reporting the HUAWEI manufacturer request a push token.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            PushManager.requestToken(this);
        }
        
        new AnalyticsSession(appContext, false, LogLevel.Verbose, ReportMode.REALTIME).start();    

        PageTracker.onPageCreate(this, "SplashActivity_0");

        splashLayout = (RelativeLayout) findViewById(R.id.splashscreen);
        splashLayout.setOnClickListener(new SkipClickListener(SplashActivity.this));

        // When the splash_screen_ad flag is set, the bgstart3 image is shown in the splash layout.
        if (getResources().getBoolean(R.bool.splash_screen_ad))
        {
            ImageView image = (ImageView) findViewById(R.id.splashscreen_img);
            image.setBackgroundResource(R.drawable.bgstart3);
            image.setVisibility(View.VISIBLE);
            useTimer = true;
        }

        String channelId = getString(R.string.channelid);

        // 判断是否要弹出用户协议
        if (channelId.equals("10001200")) {
            // The key defaults to false, so the agreement dialog appears until true is stored. In
            // that case onCreate itself does not call startAppFlow and leaves the next step to the
            // dialog's button listeners.
            boolean isNeedShow = PreferenceData.getMQCBoolean(
                    "ISSHOWUSERPRTOCOL", false);

            if (!isNeedShow) {
                // The dialog is built once and reused, and the isShowing check keeps it from being
                // shown twice.
                if (protocolDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.userprtocol_main_dialog_text);

                    builder.setCancelable(false);

                    // 以后不再提示复选框
                    CheckBox checkBox = new CheckBox(
                            getApplicationContext());
                    checkBox.setText("以后不再提示");
                    // The don't-show-again box starts checked and is handed to
                    // ProtocolConfirmListener together with the confirm button.
                    checkBox.setChecked(true);
                    builder.setView(checkBox);

                    builder.setPositiveButton("退出",
                            new ProtocolExitListener(SplashActivity.this));

                    builder.setNegativeButton("确定",
                            new ProtocolConfirmListener(SplashActivity.this, checkBox));

                    protocolDialog = builder.create();
                }

                if (!protocolDialog.isShowing()) {
                    protocolDialog.show();
                }

            } else {
                // 应用的入口
                startAppFlow();
            }

        } else {
            // 应用的入口
            startAppFlow();
        }

        // Runs at the end of every onCreate, whichever branch was taken above. Example: a stored
        // deviceToken of "" and a deviceTokenUpdate of "abc" differ, so "abc" is committed as
        // deviceToken and sent. On the next launch both are "abc" and only a log line is written.
        // An empty update value skips the block.
        tokenPrefs = appContext.getSharedPreferences("token", 0);
        String oldDeviceToken = tokenPrefs.getString("deviceToken", "");
        String newDeviceToken = tokenPrefs.getString("deviceTokenUpdate", "");

        if (!TextUtils.isEmpty(newDeviceToken)) {// 判断是否有更新
            if (oldDeviceToken.equals(newDeviceToken)) {
                Logger.info("deviceToken", "deviceToken没有变化：" + newDeviceToken);
            } else {
                Logger.info("deviceToken", "deviceToken已更新：" + newDeviceToken);
                // commit writes synchronously, so the new value is stored before the request is
                // sent.
                tokenPrefs.edit().putString("deviceToken", newDeviceToken).commit();// 保存新的deviceToken

                C2sUpdateDeviceTokenRuler c2sUpdateDeviceTokenRuler = new C2sUpdateDeviceTokenRuler();
                c2sUpdateDeviceTokenRuler.setDeviceToken(newDeviceToken);
                BusinessRequest reqData = new BusinessRequest(
                        "query", "200130",
                        c2sUpdateDeviceTokenRuler, 3);

                // Unlike requestInstall, this request goes through execute with the net_progress
                // text as its message.
                BusinessCallback callback = new BusinessCallback(
                        0, appContext.getString(R.string.net_progress),
                        "com.braranor.android.lib.common.s2c.S2cUpdateDeviceTokenRuler",
                        installHandler);
                RequestSender sender = new RequestSender(this);
                sender.execute(reqData, callback, this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timer reference and dismisses a showing agreement dialog so its window is not
        // left attached to a destroyed activity.
        timer = null;
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
    }

    /**
     * Continues to enterMainScreen, which also finishes this activity.
     */
    @Override
    protected void netCheckOnBack() {
        enterMainScreen();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // BACK退出确认
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // BACK is consumed on both down and up, so the base class never handles it; the exit
            // dialog appears only on up, giving one dialog per press.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DialogUtil.showDialog(this, exitHandler,
                        getResources().getString(R.string.general_remind),
                        appContext.getResources().getString(R.string.exit_flight),
                        appContext.getResources().getString(R.string.button_no),
                        appContext.getResources().getString(R.string.yes),
                        1);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The PageTracker resume and pause calls pair with the onPageCreate call made in onCreate.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
