/*
 * Starts the app. onCreate either runs a DRM check first, when the stored isPaidVersion flag is
 * true, or calls initApp directly. initApp sets the font scale and splash layout, and handles the
 * first-start dialog and the channel protocol dialog before calling setupAppFlow. setupAppFlow
 * sends a logged-in user with no reinstall flag to HomeContainerActivity; otherwise it shows four
 * guide pages in a ViewPager with a dot indicator. syncDeviceToken uploads the latest push token
 * whenever one is stored. The guide button calls checkAppUpdate, and onDestroy releases the pages,
 * timer and protocol dialog created along these paths.
 */
package com.norsabex.android.msky.app.module;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.android.pushagent.PushManager;
import com.huawei.android.sdk.drm.Drm;
import com.huawei.android.sdk.drm.DrmCheckCallback;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.util.AppUtil;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.norsabex.android.msky.app.common.view.SplashScrollPointView;
import com.norsabex.android.msky.app.common.view.SplashScrollView;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.dao.db.AirportDao;
import com.braranor.android.lib.common.c2s.C2sUpdateDeviceTokenRuler;
import com.braranor.android.lib.common.s2c.S2cUpdateDeviceTokenRuler;
import com.norsabex.android.msky.app.module.guide.GuidePageFour;
import com.norsabex.android.msky.app.module.guide.GuidePageOne;
import com.norsabex.android.msky.app.module.guide.GuidePageThree;
import com.norsabex.android.msky.app.module.guide.GuidePageTwo;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.app.module.passbook.PassbookListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * App启动
 */
public class SplashActivity extends AbsSubActivity implements View.OnClickListener, SplashScrollView.ScrollListener {

    private RelativeLayout bgLayout;
    /**
     * The application context, set in onCreate and again in initApp. setupAppFlow, syncDeviceToken
     * and uploadDeviceToken read it, so they must run after onCreate.
     */
    private Context context;

    /**
     * Serves pages straight from the fragments list, so getItem and getCount work only while that
     * list is non-null. onDestroy sets it to null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Set in initApp from the first_publish boolean resource. When true, a logged-in start waits
     * two seconds on the splash before going home.
     */
    private boolean firstPublish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate. duplicate becomes true when AppState already
        // holds a launch intent.
        AppState.splashShown = true;
        if (AppState.launchIntent != null) {
            duplicate = true;
        }
        super.onCreate(savedInstanceState);
        context = this.getApplicationContext();
        boolean isPaidVersion = PreferenceUtils.get("isPaidVersion", false);
        // A paid build reaches initApp only after the DRM check succeeds. On failure the activity
        // finishes and the app exits without ever setting a layout.
        if (isPaidVersion) {
            Drm.check(this, this.getPackageName(), "YOUR_DRM_APP_ID",
                    "YOUR_DRM_PUBLIC_KEY",
                    new DrmCheckHandler());
        } else {
            initApp();
        }
    }

    /**
     * Opened in syncDeviceToken on the token preferences file.
     */
    SharedPreferences tokenPrefs;

    private class DrmCheckHandler implements DrmCheckCallback {

        @Override
        public void onCheckSuccess() {
            initApp();
        }

        @Override
        public void onCheckFailed() {
            finish();
            AppUtil.exitApp();
        }

    }

    /**
     * Created only for the delayed first-publish entry. onDestroy cancels it so the task cannot
     * fire after the activity is gone.
     */
    Timer timer;
    private ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;
    private SplashScrollView scrollView;
    private SplashScrollPointView scrollPointView;

    private AlertDialog protocolDialog;

    /**
     * Built once and reused. The checkbox is handed to the confirm listener together with this
     * activity.
     */
    private void showProtocolDialog() {
        if (protocolDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(R.string.user_protocol);
            builder.setCancelable(false);
            CheckBox checkBox = new CheckBox(getApplicationContext());
            checkBox.setText("以后不再提示");
            checkBox.setChecked(true);
            builder.setView(checkBox);
            builder.setPositiveButton("退出", new ProtocolExitListener(this));
            builder.setNegativeButton("确定", new ProtocolConfirmListener(this, checkBox));
            protocolDialog = builder.create();
        }
        if (!protocolDialog.isShowing()) {
            protocolDialog.show();
        }
    }

    /**
     * Chooses between home and the guide pages. The old-version check at the end runs on both
     * paths.
     */
    void setupAppFlow() {
        String channelId = PreferenceUtils.get("channelId", "10000000");

        // NEED_INSTALL is only ever set to true here, never cleared by this class. The channel is
        // compared only when the version resource matches the stored APP_VERSION.
        if (!context.getResources().getString(R.string.version).equalsIgnoreCase(PreferenceUtils.get("APP_VERSION", ""))) {
            // 版本号变化时标记需要重新安装
            PreferenceUtils.put("NEED_INSTALL", true);
        } else if (!channelId.equalsIgnoreCase(PreferenceUtils.get("APP_CHANNEL", ""))) {
            // 渠道变化时标记需要重新安装
            PreferenceUtils.put("NEED_INSTALL", true);
        }
        boolean needInstall = PreferenceUtils.get("NEED_INSTALL", false);
        // Home is chosen only when a session token exists, loginStatus is neither -1 nor 0, and no
        // reinstall is flagged.
        if (!AppUtils.isEmpty(UserSession.sessionToken) && UserSession.loginStatus != -1 && UserSession.loginStatus != 0
                && !needInstall) {
            // 已登录且无需重新安装时直接进入首页
            if (firstPublish) {
                timer = new Timer();
                // 首发版本延迟2秒再进入首页
                timer.schedule(new DelayedStartTask(this), 2 * 1000);
            } else {
                goToHome();
            }
        } else {
            // 删除登机牌桌面快捷方式
            if (PreferenceUtils.get("passbook_shortcut", true)) {
                // passbook_shortcut defaults to true, so the removal broadcast is sent unless the
                // flag was stored as false.
                removeLauncherShortcut(getString(R.string.app_name));
            }
            // 随机生成设备号并保存
            UUID uuid = UUID.randomUUID();
            // A new random UUID is generated and saved on every pass through this branch.
            AirportDao.getInstance(getApplicationContext()).saveDeviceId(uuid.toString());

            ((ViewStub) findViewById(R.id.help)).setVisibility(0);
            // 设置引导页
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            // The adapter must exist before initGuidePages attaches it to this pager.
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            initGuidePages();

            // 清除航班号缓存
            PreferenceUtils.put("flight_number", null);
            // Both flight caches are set to null only on the guide path.
            PreferenceUtils.put("flight_city", null);
        }
        // 检测旧版本的航旅纵横
        checkOldVersionInstalled();
    }

    /**
     * Filled by initGuidePages. onDestroy clears it and sets it to null.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private void initGuidePages() {
        fragments.add(new GuidePageOne());
        fragments.add(new GuidePageTwo());
        fragments.add(new GuidePageThree());
        fragments.add(new GuidePageFour());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        scrollPointView = (SplashScrollPointView) findViewById(R.id.guide_points);
        // The dot count follows the list size, which is four after the adds above.
        scrollPointView.setPointCount(fragments.size());
    }

    private void removeLauncherShortcut(String appName) {
        // Identifies the shortcut to remove by the app name and an intent for PassbookListActivity
        // with the main action and launcher category.
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        final Intent addShortcutIntent = new Intent(this, PassbookListActivity.class);
        addShortcutIntent.setAction(Intent.ACTION_MAIN);
        addShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcutIntent);
        sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("SplashActivity", "onDestroy");
        // Dropping the list, adapter and pager lets their fragments be collected. Then the timer
        // is cancelled and a showing protocol dialog is dismissed.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
            }
            fragments.clear();
            fragments=null;
            pagerAdapter=null;
            viewPager=null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
        System.gc();
    }

    @Override
    protected void netCheckOnBack() {
        // Whenever the base class calls this hook, this screen leaves for home.
        goToHome();
    }

    public void checkAppUpdate() {
        // Does nothing when checkNet reports no network. Otherwise it passes an update callback
        // bound to this activity to registerInstall of the startup package's SplashActivity, a
        // different class with the same simple name.
        if (checkNet()) {
            com.norsabex.android.msky.app.module.startup.SplashActivity.registerInstall(new AppUpdateCallback(this, this), getApplication());
        }
    }

    /**
     * 检测旧版本的航旅纵横
     */
    private void checkOldVersionInstalled() {
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null, meaning the package is absent. Only
            // a found package brings up the non-cancelable uninstall prompt.
            packageInfo = getPackageManager().getPackageInfo("com.norsabex.android.msky", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (packageInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("检测到您安装了旧版本的航旅纵横，请先卸载！").setCancelable(false).setPositiveButton("确定", new OldVersionDialogListener(this))
                    .show();
        }
    }

    final void goToHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeContainerActivity.class);
        intent.putExtra("fromActivity", "SplashActivity");
        startActivity(intent);
        // Finishing after starting home keeps the splash out of the back stack.
        finish();
    }

    /**
     * 同步deviceToken并上传到服务端
     */
    final void syncDeviceToken() {
        // Mode 0 is Context.MODE_PRIVATE.
        tokenPrefs = context.getSharedPreferences("token", 0);
        String deviceToken = tokenPrefs.getString("deviceToken", "");
        String deviceTokenUpdate = tokenPrefs.getString("deviceTokenUpdate", "");
        // deviceTokenUpdate holds the latest token and deviceToken the last one saved, and an
        // empty latest value means there is nothing to send. For example, with A saved and B
        // latest, B is stored and then uploaded. With A in both, A is uploaded again.
        if (TextUtils.isEmpty(deviceTokenUpdate)) {
            // 从未获取过deviceToken，返回
            return;
        } else {
            if (deviceToken.equals(deviceTokenUpdate)) {
                // deviceToken不变，直接上传
                uploadDeviceToken(deviceTokenUpdate);
                LogUtils.debug("deviceToken", "deviceToken没有变化：" + deviceTokenUpdate);
            } else {
                // deviceToken有变化，先保存再上传
                LogUtils.debug("deviceToken", "deviceToken已更新：" + deviceTokenUpdate);
                // commit writes synchronously, so the new token is saved before the upload starts.
                tokenPrefs.edit().putString("deviceToken", deviceTokenUpdate).commit();
                uploadDeviceToken(deviceTokenUpdate);
            }
        }
    }

    private void uploadDeviceToken(String deviceToken) {
        C2sUpdateDeviceTokenRuler param = new C2sUpdateDeviceTokenRuler();
        param.setDeviceToken(deviceToken);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
        httpWrapper.setCallBack(new DeviceTokenCallback(this));
        // Sent with code 200130, and the response is handled by DeviceTokenCallback.
        httpWrapper.request(S2cUpdateDeviceTokenRuler.class, "200130", false, param);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on every action. Down events are swallowed and only the up event opens
        // the exit dialog, so one press shows one dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            DialogUtils.showDialog(this, getResources().getString(R.string.exit_system_title),
                    context.getResources().getString(R.string.exit_system_msg),
                    context.getResources().getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel),
                    new ExitConfirmListener(this), null);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Only the view with id button reacts. The null checks guard scroll views that may never
        // have been set before the update check runs.
        if (v.getId() == R.id.button) {
            if (scrollView != null) {
                scrollView.setVisibility(View.INVISIBLE);
            }
            if (scrollPointView != null) {
                scrollPointView.setVisibility(View.INVISIBLE);
            }
            checkAppUpdate();
        }
    }

    public void hideViewPager() {
        if (viewPager != null) {
            viewPager.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSettled(int position) {
        // scrollPointView is set only in initGuidePages, so page callbacks rely on the guide path
        // having run.
        scrollPointView.setCurrentPoint(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initApp() {
        context = this.getApplicationContext();
        // 强制重置字体缩放为1
        Resources res = getResources();
        // A fresh Configuration with fontScale 1 is applied before setContentView, so the splash
        // inflates at that font scale.
        Configuration config = new Configuration();
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.splash_new);

        try {
            // The push token is requested only on devices whose manufacturer is HUAWEI and only
            // when no first-start dialog is pending. Any exception is logged instead of stopping
            // startup.
            if (!HuaweiUtil.shouldShowDialog()) {
                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                    PushManager.requestToken(this);
                }
            }
        } catch (Exception e) {
            LogUtils.error(this.getClass().toString(), e.getMessage());
        }

        bgLayout = (RelativeLayout) findViewById(R.id.bg);
        bgLayout.setOnClickListener(new BgClickListener(this));

        // The first_publish resource shows the badge and turns on the delayed home entry.
        if (getResources().getBoolean(R.bool.first_publish)) {
            ImageView publish_icon = (ImageView) findViewById(R.id.publish_icon);
            publish_icon.setBackgroundResource(R.drawable.firsh_publish);
            publish_icon.setVisibility(View.VISIBLE);
            firstPublish = true;
        }

        HuaweiUtil.handleHuaweiFirstStart(this);
        if (HuaweiUtil.shouldShowDialog()) {
            DialogUtils.showDialog(this, getString(R.string.huawei_first_dialog_title),
                    getString(R.string.huawei_first_dialog_content), "确定", "取消", new HuaweiOkListener(this),
                    new HuaweiCancelListener(this));
        }

        String channelId = PreferenceUtils.get("channelId", "10000000");
        // Same gating as the protocol path in OpenURLActivity. For other channels setupAppFlow
        // waits while the first-start dialog is pending.
        if (channelId.equals("10001200")) {
            if (!PreferenceUtils.get("ISSHOWUSERPRTOCOL", false)) {
                showProtocolDialog();
            } else {
                setupAppFlow();
            }
        } else {
            if (!HuaweiUtil.shouldShowDialog()) {
                setupAppFlow();
            }
        }

        // Token sync is skipped while the first-start dialog is pending, whatever the channel.
        if (!HuaweiUtil.shouldShowDialog()) {
            syncDeviceToken();
        }
    }

}
