/*
 * Sets up the application process at launch: storage, logging, networking and core libraries run
 * in every process, while push, plugins, analytics, image loading and sharing run only in the main
 * process. onCreate fixes the order, because later steps read values that earlier steps write into
 * the shared MMKV store. The plugin setup in initAtlas also schedules a repeating plugin upgrade
 * and, under preference flags, a one-time rating dialog that reaches the UI through dialogHandler.
 * The static instance is assigned only at the end of onCreate.
 */
package com.norsabex.android.msky.app.module.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.taobao.atlas.runtime.ClassNotFoundInterceptorCallback;
import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeConfig;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.listener.ErrorHandlerImpl;
import com.braranor.android.lib.common.network.listener.LoadingProcessImpl;
import com.braranor.android.lib.common.plugin.PluginCallBack;
import com.braranor.android.lib.common.plugin.UmePluginTool;
import com.braranor.android.lib.common.s2c.S2cPlugin;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.ShowLikeDialog;
import com.norsabex.android.msky.app.AppInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.UmePage;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.security.ShareKeyProvider;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umehttp.d.TaskHolder;
import com.norsabex.android.umelog.UmeLog;
import com.norsabex.android.umepush.HuaweiPushHelper;
import com.norsabex.android.umeutils.UmeUtils;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.shaohui.shareutil.ShareManager;
import me.shaohui.shareutil.ShareConfig;
import listener.ShareCompensateListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

/**
 * Application主类
 */
public class MSkyApplication extends Application {
	/**
	 * Assigned as the last step of onCreate, so it is still null while the init steps run; the
	 * scheduled plugin upgrade reads it about two minutes later.
	 */
	private static MSkyApplication instance;

	/** The running application, once onCreate has run. */
	public static MSkyApplication getInstance() {
		return instance;
	}
	private static String TAG = "MSkyApplication";
	/**
	 * 喜欢应用的评价dialog
	 */
	private ShowLikeDialog likeDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the application, so a
	 * message sent from a scheduler thread is handled on that thread. The only message it acts on
	 * is what == 1, which shows the rating dialog.
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					try {
						// With no context in UmeSystem the dialog is skipped, and any failure
						// while showing it is printed and swallowed.
						if (UmeSystem.context != null) {
							likeDialog = new ShowLikeDialog();
							likeDialog.showDialog(UmeSystem.context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		// MMKV must come first, because initXlog reads its "allow init" flag from the
		// multi-process MMKV instance.
		super.onCreate();
		initMMKV();
		initXlog();
		initNetwork();
		initLibraries();
		if (isMainProcess()) {
			initServices();
		}
		// One-time cleanup: once the flag is stored as true, later launches skip clearUselessDir.
		if (!PreferenceData.getMQCBoolean("CLEAN_USELESS_DIR", false)) {
			UmeStorageManager.getInstance().clearUselessDir();
			PreferenceData.putMQCBoolean("CLEAN_USELESS_DIR", true);
		}
		instance = this;
	}

	/**
	 * Copies three SharedPreferences files into the multi-process MMKV instance. Every process
	 * does this, but only the main process records the current version and removes the network zip
	 * blacklist key.
	 */
	private void initMMKV() {
		MMKVWrapper.init(this, getPackageName());
		MMKVWrapper.getMultiInstance()
				.importSharedPreferences(getSharedPreferences("com.norsabex.android.msky",
						Context.MODE_PRIVATE));
		MMKVWrapper.getMultiInstance().importSharedPreferences(
				getSharedPreferences("mqc_private",
						Context.MODE_PRIVATE));
		MMKVWrapper.getMultiInstance().importSharedPreferences(
				getSharedPreferences("SPHelper_sp_main",
						Context.MODE_PRIVATE));
		if (isMainProcess()) { MMKVWrapper.getMultiInstance().putString(
				"UmeAppVersion", UmeSystem.getVersion());
			MMKVWrapper.getMultiInstance().removeByKey(
					UmeConfig.NETWORK_ZIP_BLACKLIST); }

	}

	private void initXlog() {
		// Logging starts if SystemLog is already enabled or the stored "allow init" flag is true,
		// and the outcome is saved under "initXlog" either way.
		if (SystemLog.getEnabled()
				|| MMKVWrapper.getMultiInstance()
						.getBoolean("allow init", false)) {
			SystemLog.init(this);
			MMKVWrapper.getMultiInstance().putBoolean("initXlog", true);
		}else{
			MMKVWrapper.getMultiInstance().putBoolean("initXlog", false);
		}
	}

	/**
	 * Runs in every process, after networking is set up.
	 */
	private void initLibraries() {
		UmeDbHelper.init(this);
		AppInitializer.init(this, false);
		ChatDbManager.getInstance().init(this);
		initIm();
		SystemInfo.setContext(this);
	}

	private void initIm(){
		// Saves a guest user, with empty strings in the first and last fields.
		ChatDataHelper.getInstance().saveUser("", "游客", "29737296", "");
	}

	/**
	 * When Atlas cannot find a component class, the interceptor looks up the bundle that owns it.
	 * Only bundles whose name starts with the app prefix and that are not internal trigger a
	 * plugin update check; the intent is always returned unchanged.
	 */
	private void initAtlas() {
		Atlas.getInstance().setClassNotFoundInterceptorCallback(
				new ClassNotFoundInterceptorCallback() {
					@Override
					public Intent returnIntent(final Intent intent) {
						String className = intent.getComponent().getClassName();
						String packageName = AtlasBundleInfoManager.instance()
								.getBundleForComponet(className);
						if (!TextUtils.isEmpty(packageName)
								&& packageName
										.startsWith("com.norsabex.android.msky")
								&& !AtlasBundleInfoManager.instance()
										.isInternalBundle(packageName)) {
							// The top activity is captured when the class lookup fails; after a
							// successful install the original intent is relaunched from that
							// activity.
							final Activity activity = ActivityTaskMgr
									.getInstance().peekTopActivity();
							UmePluginTool toolTool = UmePluginTool.getInstance();
							toolTool.setCallBack(new PluginCallBack() {
								@Override
								public void updateResult(S2cPlugin.Plugin plugin,
										int result) {
									// A positive result starts an install, and the intent is
									// relaunched only if install returns true.
									if (result > 0) {
										if (UmePluginTool.install(plugin)) {
											activity.startActivities(new Intent[]{intent});
										}
									}
								}
							});
							toolTool.getPluginUpdateInfo(activity, packageName,
									UmeSystem.getAppVersion());
						}
						return intent;
					}
				});

		// Logs each bundle event by its type code. Only the started event (2) does more work: it
		// calls addStartedPlugin and logs the plugin version.
		BundleListener framework = new BundleListener() {
			@Override
			public void bundleChanged(BundleEvent instant) {
				int eventType = instant.getType();
				String packageName = instant.getBundle().getLocation();
				String version = "";
				switch (eventType) {
				case 10086: // 开始安装插件
					SystemLog.d("AtlasPlugin", packageName + ":" + "BundleEvent.BEFORE_INSTALL");
					break;
				case 10087: // 插件启动	
					SystemLog.d("AtlasPlugin", packageName + ":" + "BundleEvent.BEFORE_STARTED");
					break;
				case 1: // 插件安装完成
					SystemLog.d("AtlasPlugin", packageName + ":" + "BundleEvent.INSTALLED");
					break;
				case 2:	// 插件启动完成	
					UmePluginTool.addStartedPlugin();
					version = UmePluginTool.getVersion(packageName);
					SystemLog.d("AtlasPlugin", packageName + ":" + version + ":BundleEvent.STARTED");
					break;
				case 8:// 插件更新完成	
					SystemLog.d("AtlasPlugin", packageName + ":" + "BundleEvent.UPDATED");
					break;
				case 16:// 插件卸载
					SystemLog.d("AtlasPlugin", packageName + ":" + "BundleEvent.UNINSTALLED");
					break;
				case 4:// 插件停止
					SystemLog.d("AtlasPlugin", packageName + ":" + "BundleEvent.STOPPED");
					break;
				}
			}
		};
		Atlas.getInstance().addBundleListener(framework);
		// One thread runs UmePluginTool.upgrade, first after 120000 ms (2 minutes) and then every
		// 43200000 ms (12 hours).
		ScheduledExecutorService checkUpdateExecutor = Executors
				.newScheduledThreadPool(1);
		checkUpdateExecutor.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				UmePluginTool.upgrade(instance);
			}
		}, 120000, 43200000, TimeUnit.MILLISECONDS);
		// The dialog is scheduled only when all three flags read "False", and a missing flag
		// defaults to "False". The third key is per version, for example "showedDialog-3.1" for
		// version 3.1.
		if ("False".equals(PreferenceData.getMQCString(
				"showedDialog", "False"))
				&& "False".equals(PreferenceData.getMQCString(
						"DialogLikeClick", "False"))
				&& "False".equals(PreferenceData.getMQCString(
						"showedDialog" + "-"
								+ UmeSystem.getAppVersion(),
						"False"))) {
			ScheduledExecutorService scheduledExecutor = Executors
					.newScheduledThreadPool(1);
			// After 1000 * 60 = 60000 ms it sends what = 1, so the dialog is built on the
			// handler's thread and not on the scheduler thread.
			scheduledExecutor.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 1;
					dialogHandler.sendMessage(msg);
				}
			}, 1000 * 60, TimeUnit.MILLISECONDS);
		}
	}

	private void initNetwork() {
		// A failure here is logged and swallowed, so startup continues without networking.
		try {
			UrlConfig.initUrls(this);
			HttpSetup.init(this, UmeSystem.getVersion(), new LoadingProcessImpl(), new ErrorHandlerImpl());
		} catch (Exception e) {
			SystemLog.error("MSkyApplication", "initNetwork", e);
		}
	}

	/**
	 * Runs in the main process only. EventBus registration must happen before onEventBackground
	 * can receive events, and initShareKeys must fill the share keys before the share library is
	 * configured.
	 */
	private void initServices() {
		UmeLog.create().setPrintable(SystemLog.getEnabled()).install();
        UmeUtils.init(this);
		if (isHuawei()) {
			HuaweiPushHelper.init(this);
		}
		initAtlas();
		EventBus.getDefault().register(this);
		CountlyHelper.init(this, getString(R.string.countly_server_url));
		ImageLoaderUtil.initImageLoader(this);
		initShareKeys();
		// The extra types of the pages that open by id, which live in this process.
		UmePage.init();
	}

	private boolean isHuawei() {
		// Lowercases the manufacturer, so any casing of the matched name passes; a null or empty
		// value returns false.
		String MANUFACTURER = Build.MANUFACTURER;
		if (MANUFACTURER != null && MANUFACTURER.length() > 0
				&& MANUFACTURER.toLowerCase().equals("huawei")) {
			return true;
		}
		return false;
	}

	/**
	 * A null process name, from a failed lookup, counts as not the main process, so main-only
	 * services are skipped.
	 */
	private boolean isMainProcess() {
		String processName = getProcessName(this);
		if (processName != null
				&& (processName.equals("com.norsabex.android.msky.app") || processName
						.equals("com.norsabex.android.msky.huawei"))) {
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	/**
	 * With no thread mode given, EventBus delivers on the posting thread. Each ContextTask is
	 * passed to SplashActivity.registerInstall along with this application.
	 */
	@Subscribe
	public void onEventBackground(TaskHolder.ContextTask ct) {
		SplashActivity.registerInstall(ct, this);
	}

	/**
	 * The package name picks one of two key sets. The chosen values are written into
	 * UmeSystem.ConstShareKey and then passed to ShareConfig.
	 */
	private void initShareKeys(){
		if (getApplicationContext().getPackageName().equals("com.norsabex.android.msky.huawei")) {
			UmeSystem.ConstShareKey.QQ_ID = ShareKeyProvider.getHuaweiQqId();
			UmeSystem.ConstShareKey.WEIBO_ID = ShareKeyProvider.getHuaweiWeiboId();
			UmeSystem.ConstShareKey.WEIBO_SECRET = ShareKeyProvider.getHuaweiWeiboSecret();
			UmeSystem.ConstShareKey.WECHAT_ID = ShareKeyProvider.getHuaweiWechatId();
			UmeSystem.ConstShareKey.WECHAT_SECRET = ShareKeyProvider.getHuaweiWechatSecret();
		}else{
			UmeSystem.ConstShareKey.QQ_ID = ShareKeyProvider.getQqId();
			UmeSystem.ConstShareKey.WEIBO_ID = ShareKeyProvider.getWeiboId();
			UmeSystem.ConstShareKey.WEIBO_SECRET = ShareKeyProvider.getWeiboSecret();
			UmeSystem.ConstShareKey.WECHAT_ID = ShareKeyProvider.getWechatId();
			UmeSystem.ConstShareKey.WECHAT_SECRET = ShareKeyProvider.getWechatSecret();
		}
        // The redirect URL is not set in this method; it is read as it already stands in
        // UmeSystem.ConstShareKey.
        ShareConfig shareConfig = ShareConfig.instance().qqId(UmeSystem.ConstShareKey.QQ_ID)
                    .weiboId(UmeSystem.ConstShareKey.WEIBO_ID)
                    .weiboRedirectUrl(UmeSystem.ConstShareKey.WEIBO_REDIRECT_URL)
                    .wxId(UmeSystem.ConstShareKey.WECHAT_ID)
                    .wxSecret(UmeSystem.ConstShareKey.WECHAT_SECRET)
                    .debug(false);

		// The compensate callback forwards the activity to ShareNotifyServerUtil.
		ShareManager.init(shareConfig, new ShareCompensateListener() {
			@Override
			public void compensate(Activity activity) {
				ShareNotifyServerUtil.compensateShareDataService(activity);
			}
		});
	}

	/**
	 * Scans the running processes for the current pid. It returns null when the list is null, when
	 * no entry matches, or when the matching entry has no name.
	 */
	private String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid && procInfo.processName != null) {
				return procInfo.processName;
			}
		}
		return null;
	}
}
