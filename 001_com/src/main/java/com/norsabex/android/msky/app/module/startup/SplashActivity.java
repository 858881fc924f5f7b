/*
 * Runs the launch screen. Once the basic permissions are granted, it starts push registration,
 * fixes the font scale and then either opens the home screen directly or shows a one-page guide
 * while the device registers with the server. registerInstall is the shared network step. Its
 * success handler writes the client id, cuuid, app version and channel into global and stored
 * settings, and on the next launch routeAfterVersionCheck compares these to decide, through the
 * NEED_INSTALL flag, whether another install call is needed. A channel-specific protocol dialog or
 * a first-start dialog can hold back that routing. After starting home the activity stays alive,
 * and it finishes only when a HomeOpenedEvent arrives on the event bus; it registers for the bus
 * in onCreate and unregisters in onDestroy.
 */
package com.norsabex.android.msky.app.module.startup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sInstall;
import com.braranor.android.lib.common.c2s.C2sUpdateDeviceTokenRuler;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.HomeOpenedEvent;
import com.braranor.android.lib.common.event.PointRestartEvent;
import com.braranor.android.lib.common.init.Initializer;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cInstall;
import com.braranor.android.lib.common.s2c.S2cUpdateDeviceTokenRuler;
import com.braranor.android.lib.common.service.PointService;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCarCityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.storage.bean.BaseData;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.MapCacheUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.push.PushClient;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.d.TaskHolder;
import com.norsabex.android.umehttp.f.ApkCryptoReader;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umepush.HuaweiPushHelper;
import com.norsabex.android.umeutils.PermissionUtils2;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends AbsSubActivity {
    /**
     * Assigned to this only in initContentView, so dialog and device-token code that uses it must
     * run after that point.
     */
    private Context context;
    public static boolean sStarted = false;
    private ViewPager viewPager;
    /**
     * Backing list read by SectionsPagerAdapter; onDestroy sets it to null, which is why getCount
     * checks for null.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private RelativeLayout bgLayout;
    private AlertDialog userProtocolDialog;
    private SharedPreferences sharedPreferences;
    private SectionsPagerAdapter pagerAdapter;
    private TextView startButton;

    /**
     * Static so it can be called both from the splash flow and from loadStartupConfig. The task is
     * called back with true only after a successful response, whether or not the body is null; an
     * error never calls the task back.
     */
    public static void registerInstall(final TaskHolder.ContextTask task, Context context) {
        C2sInstall c2s = new C2sInstall();
        // The model is sent only when it is non-null; the other device fields are sent as they
        // are.
        if (Build.MODEL != null) {
            c2s.setRmobtype(Build.MODEL);
        }

        c2s.setBrand(Build.BRAND); // 手机品牌
        c2s.setManufacturer(Build.MANUFACTURER); // 手机制造商
        c2s.setProduct(Build.PRODUCT);// 整个产品的名称
        // Screen width and height are read from the global UmeSystem values and turned into
        // strings by concatenating with an empty string.
        c2s.setRscreen(UmeSystem.screenWidth + "");
        c2s.setScreenHeight(UmeSystem.screenHeight + "");
        c2s.setOstype(Build.VERSION.RELEASE);
        c2s.setRcuuid(SqliteConfigAdapter.getcUUID());

        UmeHttp.requestFor(3).pid("1000000")
                .version("5.0").rname("install2").data(c2s).request(new ResultCallback<S2cInstall>(task.getContext(), false) {
            @Override
            public void onRequestSuccess(S2cInstall data, boolean cached) {
                handleInstallResponse(data, cached);
            }

            // Copies the server's identity and credentials into global state, SQLite config,
            // preferences and push registration, then resolves the task. Inside this static
            // method, context refers to the method's Context parameter.
            public void handleInstallResponse(S2cInstall install, boolean cached) {
                if (install != null) {
                    // The server's client id is narrowed to int before it is stored globally.
                    UmeSystem.setClientId((int) install.getPclientid());
                    UmeSystem.setcUUID(install.getPcuuid());
                    CountlyHelper.addCrashLog("uuid:" + UmeSystem.getcUUID());
                    if (install.getImageUrl() != null)
                        PreferenceData.putMQCString("startup_bg_url", install.getImageUrl());
                    // Clearing NEED_INSTALL here is what lets routeAfterVersionCheck skip the
                    // install call on later launches, as long as version and channel still match.
                    PreferenceData.putMQCBoolean("NEED_INSTALL", false);
                    SqliteConfigAdapter.updateClientidAndXmpppw(UmeSystem.getClientId(), UmeSystem.getcUUID(), install.getPpassword());
                    // Push registration needs the cuuid just stored, so it is skipped when the
                    // server returned an empty one; push failures are only logged.
                    if (!TextUtils.isEmpty(UmeSystem.getcUUID())) {
                        try {
                            PushClient.register(context, UmeSystem.getcUUID());
                            PushClient.connect(context, PreferenceData.getMQCString("push_ip", ""), 0, "");
                        } catch (Exception e) {
                            SystemLog.error("SplashActivity", e);
                        }
                    }
                    String userName = install.getPofusername();
                    String psw = install.getPpassword();
                    if (!TextUtils.isEmpty(userName)) {
                        DesUtilTool.saveDes("XMPP_LOGIN_USER_NAME", userName, context);
                    }
                    if (!TextUtils.isEmpty(psw)) {
                        DesUtilTool.saveDes("XMPP_LOGIN_USER_PWD", psw, context);
                    }
                    // The current static-data timestamps (airports, airlines, car cities, nations)
                    // are written into the SQLite config after each successful install.
                    SqliteConfigAdapter.updateAirportTimestamp(StaticDataCitycodeAdapter.getAirPortTimeStamp());
                    SqliteConfigAdapter.updateAircorpTimestamp(StaticDataAircorpAdapter.getAirCorpTimeStamp());
                    SqliteConfigAdapter.updateCarCityTimestamp(StaticDataCarCityAdapter.getCarCityTimeStamp());
                    SqliteConfigAdapter.updateCkiNationTimestamp(StaticDataCkiNationAdapter.getCkiNationTimeStamp());

                    // This stored version is what routeAfterVersionCheck compares with the running
                    // version on the next launch.
                    PreferenceData.putMQCString("APP_VERSION", UmeSystem.getVersion());
                    try {
                        // If reading the channel throws, APP_CHANNEL and the HTTP key keep their
                        // previous values.
                        String channelId = ApkCryptoReader.getChannel();
                        PreferenceData.putMQCString("APP_CHANNEL", channelId);
                        HttpSetup.setKey(channelId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for a null install as well, so any successful HTTP response resolves the
                // task.
                task.onResult(true);
            }


            @Override
            public void onRequestError(int errCode, String msg) {
                SystemLog.debug("Failed to install", msg + ":" + errCode);
                // Only this exact server message opens the upgrade dialog; every error, including
                // this one, is also uploaded to the log below.
                if (!TextUtils.isEmpty(msg) && msg.equals("请先升级")) {
                    DialogUtil.showMaterialDialog(task.getContext(), null, "请先升级", "升级", null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The upgrade page is opened only when upgradeUrl is non-blank; the
                            // app exits either way after the button is pressed.
                            if (UmeSystem.upgradeUrl != null && !"".equals(UmeSystem.upgradeUrl.trim())) {
                                Uri uri = Uri.parse(UmeSystem.upgradeUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                task.getContext().startActivity(intent);
                            }
                            UmeSystem.exitSystem();
                        }
                    }, null);
                }
                SystemLog.upload("Failed to install", new Exception(msg + ":" + errCode));
            }
        });
    }

    /**
     * Runs only once the basic permissions are held, from onCreate or after a granted permission
     * request.
     */
    private void startApp() {
        setStarting();
        setMain();
        StaticDataAircorpAdapter.saveAircorp(context, BaseData.getAirCorpURL());
        // Push setup and the content view are skipped only when isPaidVersion is true and
        // AlreadyPaid is false; for example, isPaidVersion=false always enters the block.
        if (!(PreferenceData.getMQCBoolean("isPaidVersion", false) && !PreferenceData.getMQCBoolean("AlreadyPaid", false))) {
            // 先注册设备cuuid，再连接推送服务器
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                // On devices whose manufacturer string equals xiaomi the Mi push client registers;
                // on all other devices the app's own PushClient is used.
                MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            } else {
                PushClient.getInstance(false).setTag("demo_user");
                String cuuid = SqliteConfigAdapter.getcUUID();
                // On a first launch there is no stored cuuid yet, so registration waits until
                // handleInstallResponse does it after install succeeds.
                if (!TextUtils.isEmpty(cuuid)) {
                    try {
                        PushClient.register(getApplicationContext(), cuuid);
                        PushClient.connect(getApplicationContext(), PreferenceData.getMQCString("push_ip", ""), 0, "");
                    } catch (Exception e) {
                        SystemLog.error("SplashActivity", e);
                    }
                }
            }
            // The layout and all routing (version check, dialogs, guide) start only from here, so
            // they share the paid-version condition above.
            initContentView();
        }

        MapCacheUtil.copyMapCacheFiles(UmeSystem.getApp(), null, null, null);

        // The log system is initialised only when "allow init" is true and "initXlog" is still
        // false.
        if (!MMKVWrapper.getMultiInstance().getBoolean("initXlog", false)
                && MMKVWrapper.getMultiInstance().getBoolean("allow init", false)) {
            SystemLog.init(this);
        }

    }

    private void initStatusBarHeight() {
        // Caches the status bar height globally so other screens can read it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        UmeSystem.setStatusBarHeight(statusBarHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The duplicate flag is set before super.onCreate, so it is already in place while the
        // base class's onCreate runs.
        UmeSystem.gotoSplashFlag = true;
        if (UmeSystem.currentActivity != null) {
            duplicate = true;
        }
        super.onCreate(savedInstanceState);
        // Registered before any route to home, so the HomeOpenedEvent that closes this screen is
        // not missed.
        EventBus.getDefault().register(this);
        if (PermissionUtils2.hasBasicPermissions(this))
            startApp();
        else
            PermissionUtils2.requestAppPermissions(this);
    }


    private void saveSessionId() {
        MMKVWrapper.getMultiInstance().putString("session_id", generateSessionId());
    }

    /**
     * Drops the last three digits of the millisecond clock, which turns it into whole seconds; for
     * example, "123456789" becomes "123456". A string of three digits or fewer becomes an empty
     * string.
     */
    private String generateSessionId() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        int len = timestamp.length();
        if (len > 3) {
            timestamp = timestamp.substring(0, len - 3);
        } else {
            timestamp = "";
        }
        return timestamp;
    }

    /**
     * Handles only request code 1001. A denial shows a message, blocks the calling thread for 1000
     * ms and asks again, so the request repeats as long as the permissions stay denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // required permissions granted, initialize app
        if (requestCode == 1001) {
            if (PermissionUtils2.hasBasicPermissions(this)) {
                startApp();
            } else {
                MessageDialog.showMessageDialog(this, null, "权限申请", "请赋予航旅纵横必要的权限！", "确定", null, 0);
                SystemClock.sleep(1000);
                PermissionUtils2.requestAppPermissions(this);
            }
        }
    }

    /**
     * Builds the dialog once and reuses it. It cannot be cancelled, so the user must choose exit
     * (which finishes the activity) or OK (which continues to routing).
     */
    private void showProtocolDialog() {
        if (userProtocolDialog == null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示");
            alertDialog.setMessage(R.string.user_protocol);
            alertDialog.setCancelable(false);
            final CheckBox checkBox = new CheckBox(getApplicationContext());
            checkBox.setText("以后不再提示");
            // The checkbox starts checked, so pressing OK without touching it stores
            // ISSHOWUSERPRTOCOL=true and the dialog is not shown again for this channel.
            checkBox.setChecked(true);
            alertDialog.setView(checkBox);
            alertDialog.setPositiveButton("退出",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceData.putMQCBoolean("ISSHOWUSERPRTOCOL", checkBox.isChecked());
                            DialogUtil.dismissDialog(context, dialog);
                            routeAfterVersionCheck();
                        }
                    });
            userProtocolDialog = alertDialog.create();
        }
        DialogUtil.showDialog(context, userProtocolDialog);
    }

    /**
     * Decides whether the stored install is still valid. If it is, the session is created and home
     * opens; if not, a new install request starts and the guide page is shown.
     */
    private void routeAfterVersionCheck() {

        String channelId1 = PreferenceData.getMQCString("channelId", "10000000");
        String curVersion = UmeSystem.getVersion();
        String bindVersion = PreferenceData.getMQCString("APP_VERSION", "");
        try {
            // Reads the two characters at index 8 and 9 of the stored version; a value such as
            // "04" parses to 4, which is below 5, so the share-data flag is set. A stored version
            // shorter than 10 characters (including the empty default) or a non-numeric pair
            // throws, and the catch sets the same flag.
            String pointVersion = bindVersion.substring(8, 10);
            if (!TextUtils.isEmpty(pointVersion) && Integer.parseInt(pointVersion) < 5) {
                PreferenceData.putMQCBoolean("NEED_CREATE_NEWSHARE_DATA", true);
            }
        } catch (Exception e) {
            PreferenceData.putMQCBoolean("NEED_CREATE_NEWSHARE_DATA", true);
        }
        // NEED_INSTALL becomes true when the running version differs from APP_VERSION, or when the
        // stored channelId differs from APP_CHANNEL. Nothing here sets it back to false; only a
        // successful install does.
        if (!curVersion.equalsIgnoreCase(bindVersion)) {
            PreferenceData.putMQCBoolean("NEED_INSTALL", true);
        } else if (!channelId1.equalsIgnoreCase(PreferenceData.getMQCString("APP_CHANNEL", ""))) {
            PreferenceData.putMQCBoolean("NEED_INSTALL", true);
        }
        boolean needInstall = PreferenceData.getMQCBoolean("NEED_INSTALL", false);

        // Skipping install requires both a known cuuid and no pending install flag; a first launch
        // has no cuuid, so it always takes the guide branch.
        if (!TextUtils.isEmpty(UmeSystem.getcUUID()) && !needInstall) {
            //先创建session_id,再去主页面
            prepareSession();
            gotoHome();
        } else {
            // passbook_shortcut defaults to true, so the shortcut broadcast is sent unless that
            // preference was stored as false.
            if (PreferenceData.getMQCBoolean("passbook_shortcut", true)) {
                addPassbookShortcut(getString(R.string.app_name));
            }

            // The install runs in the background with a no-op callback; moving on from the guide
            // is left to the start button.
            TaskHolder.ContextTask task = new TaskHolder.ContextTask(SplashActivity.this) {
                @Override
                public void onResult(boolean successful) {
                }
            };
            registerInstall(task, SplashActivity.this);

            ((ViewStub) findViewById(R.id.help)).setVisibility(View.VISIBLE);

            // The help stub is inflated just above, so the pager and start button are looked up
            // only after they exist. The adapter must also exist before setupGuidePages attaches
            // it.
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            startButton = (TextView) findViewById(R.id.btn_start);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches create the session first. A first install goes through the
                    // privacy declaration screen with request code 100, and onActivityResult
                    // continues from its result.
                    if (UmeSystem.isFirstInstall) {
                        prepareSession();
                        Intent intent = new Intent(context, GuidePrivacyDeclarationActivity.class);
                        SplashActivity.this.startActivityForResult(intent, 100);
                    } else {
                        prepareSession();
                        gotoHome();
                    }
                }
            });
            setupGuidePages();

            // Clears the stored flight number and city on this path.
            PreferenceData.putMQCString("flight_number", null);
            PreferenceData.putMQCString("flight_city", null);
        }
    }

    private void prepareSession() {
        saveSessionId();
    }

    /**
     * Adds one fragment per call, so the guide shows a single page.
     */
    private void setupGuidePages() {
        fragments.add(GuidePageFragment.newInstance(R.drawable.login_guide));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Broadcasts the launcher's uninstall-shortcut action, naming a shortcut with the given title
     * whose intent targets the passbook class as a launcher entry.
     */
    private void addPassbookShortcut(String passbookStr) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, passbookStr);
        Intent intentToShortcut = new Intent();
        intentToShortcut.setClassName(SplashActivity.this, UmeClass.PASSBOOK);
        intentToShortcut.setAction("android.intent.action.MAIN");
        intentToShortcut.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentToShortcut);
        sendBroadcast(shortcut);
    }

    @Override
    protected void onStart() {
        // disableStatusBar is called before super.onStart.
        disableStatusBar();
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemLog.debug("SplashActivity", "onDestroy");
        // Drops the guide fragments and pager references; the adapter's null check in getCount
        // depends on this.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
            pagerAdapter = null;
            viewPager = null;
        }
        DialogUtil.dismissDialog(context, userProtocolDialog);
        EventBus.getDefault().unregister(this); //注销EventBus
    }

    /**
     * Does nothing when checkNet returns false. Otherwise home opens only after a successful
     * install response, because an error never calls back.
     */
    public void installThenHome() {
        if (checkNet()) {
            TaskHolder.ContextTask task = new TaskHolder.ContextTask(SplashActivity.this) {
                @Override
                public void onResult(boolean successful) {
                    gotoHome();
                }
            };
            registerInstall(task, getApplication());
        }
    }

    /**
     * Registers the device (install) and then tells the callback; a successful install has stored
     * the start picture's address ("startup_bg_url"). A failed request never calls back.
     */
    public static void loadStartupConfig(final Initializer.Callback2 callback, Context context) {
        registerInstall(new TaskHolder.ContextTask(callback.getContext()) {
            @Override
            public void onResult(boolean successful) {
                callback.isSuccess(successful);
            }
        }, context);
    }

    /** Opens the sign-in screen (from the last guide page when no one is signed in). */
    public void startLogin() {
        Intent intent = new Intent();
        intent.setClassName(this, UmeClass.LOGIN);
        startActivity(intent);
    }

    /**
     * Does not finish this activity; the HomeOpenedEvent handler does that once home reports it
     * has opened.
     */
    public void gotoHome() {
        Intent intent = new Intent();
        intent.setClassName(this, UmeClass.HOME_CONTAINER);
        intent.putExtra("fromActivity", "SplashActivity");
        startActivity(intent);
    }

    /**
     * Nothing happens when no updated token is stored. A stored update is uploaded in both
     * branches; when it differs from deviceToken it is first copied into deviceToken. For example,
     * deviceToken "" with deviceTokenUpdate "X" stores "X" and then uploads it.
     */
    private void checkDeviceToken() {
        sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String deviceToken = sharedPreferences.getString("deviceToken", "");
        String deviceTokenUpdate = sharedPreferences.getString("deviceTokenUpdate", "");
        if (!TextUtils.isEmpty(deviceTokenUpdate)) {
            if (deviceToken.equals(deviceTokenUpdate)) {
                uploadDeviceToken(deviceTokenUpdate);
                SystemLog.debug("deviceToken", "deviceToken没有变化：" + deviceTokenUpdate);
            } else {
                SystemLog.debug("deviceToken", "deviceToken已更新：" + deviceTokenUpdate);
                sharedPreferences.edit().putString("deviceToken", deviceTokenUpdate).commit();
                uploadDeviceToken(deviceTokenUpdate);
            }
        }
    }

    /**
     * Sends the token under a fixed request id and reports the outcome only through debug logs and
     * the stored token.
     */
    private void uploadDeviceToken(String deviceToken) {
        C2sUpdateDeviceTokenRuler tokenRuler = new C2sUpdateDeviceTokenRuler();
        tokenRuler.setDeviceToken(deviceToken);

        UmeHttp.defaultRequest().pid("200130").data(tokenRuler).request(new ResultCallback<S2cUpdateDeviceTokenRuler>(context, false) {
            @Override
            public void onRequestSuccess(S2cUpdateDeviceTokenRuler data, boolean cached) {
                handleTokenResponse(data, cached);
            }

            public void handleTokenResponse(S2cUpdateDeviceTokenRuler updateDeviceTokenResult, boolean cached) {
                try {
                    // A null response throws here, and the catch below absorbs it.
                    if (updateDeviceTokenResult.getResCode() == 0) {
                        SystemLog.debug("resCode", "处理成功");
                    } else {
                        // Clearing the saved token makes the next checkDeviceToken see a
                        // difference and take the updated branch, which uploads again.
                        SystemLog.debug("resCode", "处理失败");
                        // 处理失败时清空已保存的deviceToken
                        sharedPreferences.edit().putString("deviceToken", "").commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Every non-up back event is consumed, so only the key release opens the exit dialog.
        // Returning true keeps the default back handling from finishing the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            DialogUtil.showMaterialDialog(this, getResources().getString(R.string.exit_system_title),
                    getResources().getString(R.string.exit_system_msg), getResources().getString(R.string.dialog_ok),
                    getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction action) {
                            // Confirming kills the whole process rather than finishing the
                            // activity.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, null);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Safe to call before the guide is set up or after onDestroy, since viewPager may be null.
     */
    public void hideViewPager() {
        if (viewPager != null)
            viewPager.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets the layout and then starts whichever of the protocol dialog, the first-start dialog or
     * direct routing applies. checkDeviceToken and routeAfterVersionCheck run either here or from
     * the first-start dialog's confirm button.
     */
    private void initContentView() {
        context = this;

        Resources res = getResources();
        // Applying a fresh Configuration with fontScale 1 before inflating the layout makes it
        // ignore the system text size setting.
        Configuration conf = new Configuration();
        conf.fontScale = 1;
        res.updateConfiguration(conf, res.getDisplayMetrics());

        setContentView(R.layout.splash_new);
        try {
            // Huawei push connects only when no first-start dialog is due, the manufacturer is
            // HUAWEI and the model is not the one excluded; any exception is only logged.
            if (!HuaweiUtil.shouldShowDialog() && (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") && !android.os.Build.MODEL.equalsIgnoreCase("Nexus 6P"))) {
                HuaweiPushHelper.connect(this);
            }
        } catch (Exception e) {
            SystemLog.error(this.getClass().toString(), e.getMessage());
        }

        bgLayout = (RelativeLayout) findViewById(R.id.bg);
        // The first-publish badge is shown only when the first_publish resource flag is true.
        if (getResources().getBoolean(R.bool.first_publish)) {
            ImageView publishIcon = (ImageView) findViewById(R.id.publish_icon);
            publishIcon.setBackgroundResource(R.drawable.firsh_publish);
            publishIcon.setVisibility(View.VISIBLE);
        }
        HuaweiUtil.handleHuaweiFirstStart(this);
        // While this dialog is due, the direct calls below are skipped and its confirm button runs
        // them instead; cancel finishes the activity.
        if (HuaweiUtil.shouldShowDialog()) {
            DialogUtil.showNotCancelableMaterialDialog(this, getString(R.string.huawei_first_dialog_title),
                    getString(R.string.huawei_first_dialog_content), "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            PreferenceData.putMQCBoolean("magic_started", true);
                            checkDeviceToken();
                            routeAfterVersionCheck();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
        }

        // The stored channel defaults to "10000000". For channel "10001200" the protocol check
        // runs whether or not the first-start dialog is also showing.
        String channelId = PreferenceData.getMQCString("channelId", "10000000");
        if (channelId.equals("10001200")) {
            // 该渠道先弹出用户协议，再执行后面代码
            if (!PreferenceData.getMQCBoolean("ISSHOWUSERPRTOCOL", false)) {
                // The protocol dialog appears until the user accepts it with the checkbox still
                // ticked; its OK button then calls routeAfterVersionCheck.
                showProtocolDialog();
            } else {
                routeAfterVersionCheck();
            }
        } else {
            // 不需要弹华为首次启动对话框时直接做版本检查
            if (!HuaweiUtil.shouldShowDialog()) {
                routeAfterVersionCheck();
            }
        }
        // 不需要弹华为首次启动对话框时直接检查deviceToken
        if (!HuaweiUtil.shouldShowDialog()) {
            // The device token is checked only here or from the first-start dialog's confirm
            // button, so it runs once per launch on either path.
            checkDeviceToken();
        }
        initStatusBarHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The start button is hidden on any returned result, before the request code is checked.
        if (startButton != null)
            startButton.setVisibility(View.GONE);
        switch (requestCode) {
            case 100:
                // Result code 101 from the privacy screen continues to home, first running an
                // install when the cuuid is missing or NEED_INSTALL is set; other result codes
                // leave the guide showing.
                if (resultCode == 101) {
                    if (!TextUtils.isEmpty(UmeSystem.getcUUID()) && !PreferenceData.getMQCBoolean("NEED_INSTALL", false)) {
                        gotoHome();
                    } else {
                        installThenHome();
                    }
                    hideViewPager();
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(HomeOpenedEvent event) {
        // Finishes the splash once home reports it has opened, which closes the gap left by
        // gotoHome not finishing.
        if (event != null) {
            finish();
        }
    }

    @Subscribe
    public void onPointRestart(PointRestartEvent event) {
        // Restarts the point service with the application context whenever a restart event is
        // posted.
        PointService.setUpService(UmeSystem.getApp());
    }

    /**
     * Inner class, so it reads the activity's fragments list directly; pages are exactly the
     * fragments added by setupGuidePages.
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
            // Returns 0 after onDestroy has set the list to null, so a late layout pass does not
            // index into it.
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    public String getPageId() {
        return "198019";
    }
}
