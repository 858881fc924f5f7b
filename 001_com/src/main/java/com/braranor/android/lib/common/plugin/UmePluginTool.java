/*
 * Keeps downloadable Atlas plugin bundles current. It asks a server for plugin info, downloads and
 * MD5-checks each plugin file into the app's internal file directory, installs it as an Atlas
 * bundle, and keeps a rollback copy of the last file that installed. Once addStartedPlugin has
 * been called once per entry of R.array.plugin, upgrade sets a callback on the singleton and
 * requests update info. handlePluginUpdate, upgradePlugin, needUpgrade, needDownload and
 * downLoadPlugin then decide per plugin, and the callback either installs at once or queues the
 * plugin in preferences for installAll to install on a later start. Shared state is static: the
 * started counter, the in-memory failed set and the inUpgrade guard, plus preference keys scoped
 * by UmeSystem.getVersion().
 */
package com.braranor.android.lib.common.plugin;

import android.content.Context;
import android.os.Build;
import android.taobao.atlas.framework.Atlas;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.c2s.C2sPlugin;
import com.braranor.android.lib.common.c2s.C2sPluginLog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.log.UmeException;
import com.braranor.android.lib.common.s2c.S2cPlugin;
import com.braranor.android.lib.common.s2c.S2cPluginLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.UmeTimer;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Every member except callBack is static; the private constructor and INSTANCE give
 * getPluginUpdateInfo and the download callbacks a single shared callBack field to read.
 */
public class UmePluginTool {
    /**
     * Per plugin id and version, once verifyPlugin has counted this many MD5 mismatches,
     * needDownload stops requesting new downloads of that version.
     */
    private static final int MAX_MD5_MISMATCH_COUNT = 5;
    private static String DEFAULT_VERSION = "1";
    /**
     * The list key and the entity prefix are joined with UmeSystem.getVersion() by
     * getPluginInstallListKey and getPluginKey, so queued installs are kept per app version.
     */
    private static String PLUGIN_INSTALL_LIST = "plugin.install.list";
    private static String PLUGIN_INSTALL_LIST_SPLIT = ";";
    private static String PLUGIN_INSTALL_LIST_PREFIX = "plugin.install.entity.";
    private static String TAG = "AtlasPlugin";

    /**
     * handlePluginUpdate treats either of these ids as "process every plugin in the reply"; any
     * other id selects one plugin from it.
     */
    private static String UME_PLUGIN_UNINSTALL = "ume.unistall";
    private static String UME_PLUGIN_UPGRADE = "ume.upgrade";
    /**
     * Ids whose install threw in this process; needUpgrade skips them until a later successful
     * install removes them. The set lives only in memory, so it is empty again after a restart.
     */
    private static HashSet<String> failed = new HashSet<>();
    /**
     * Counts addStartedPlugin calls; upgrade refuses to run until it reaches the length of
     * R.array.plugin.
     */
    private static int startedPlugin = 0;

    /**
     * Example: with three entries in R.array.plugin, the third call triggers upgrade; because the
     * test is >=, every later call triggers it as well.
     */
    public static void addStartedPlugin() {
        startedPlugin++;
        String plugins[] = UmeSystem.getApp().getResources().getStringArray(R.array.plugin);
        if (plugins != null) {
            if (startedPlugin >= plugins.length) {
                upgrade(UmeSystem.getApp());
            }
        }
    }

    private UmePluginTool() {

    }

    private static UmePluginTool INSTANCE = new UmePluginTool();

    public static UmePluginTool getInstance() {
        return INSTANCE;
    }

    /**
     * Set by upgrade and read by the request-error path of getPluginUpdateInfo and by
     * downLoadPlugin; setCallBack replaces any earlier one.
     */
    private PluginCallBack callBack;

    /**
     * Builds the pluginVersion string sent to the server, keeping the leading separator; e.g. ids
     * a.b and c.d at versions 2 and 3 give "; a.b:2; c.d:3".
     */
    public static String getAllPluginVersion() {
        String result = "";
        String plugins[] = UmeSystem.getApp().getResources().getStringArray(R.array.plugin);
        if (plugins != null) {
            for (String id : plugins
                    ) {
                result += "; " + id + ":" + getVersion(id);
            }
            SystemLog.d(TAG, "All plugin version:" + result);
        }
        return result;
    }

    public static void printVersion() {
        SystemLog.d(TAG, "printVersion()");
        String plugins[] = UmeSystem.getApp().getResources().getStringArray(R.array.plugin);
        if (plugins != null) {
            for (String id : plugins
                    ) {
                String version = getVersion(id);
                SystemLog.d(TAG, id + ":" + version);
            }
        }
    }

    /**
     * Splits the semicolon-separated queue; an empty or missing preference yields an empty list.
     * String.split drops trailing empty pieces, so "a;" yields only "a".
     */
    private static List<String> getPluginInstallList() {
        String pluginList = PreferenceData.getMQCString(getPluginInstallListKey(), "");
        SystemLog.d(TAG, "PLUGIN_INSTALL_LIST: " + pluginList);
        List<String> result = new LinkedList<String>();
        if (!TextUtils.isEmpty(pluginList)) {
            String items[] = pluginList.split(PLUGIN_INSTALL_LIST_SPLIT);
            for (String item
                    : items) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * No separator is inserted: with version V and id a.b the key is "plugin.install.entity.Va.b".
     */
    private static String getPluginKey(String id) {
        return PLUGIN_INSTALL_LIST_PREFIX + UmeSystem.getVersion() + id;
    }

    /**
     * Replays installs queued by preapreInstall. Each goes through install(plugin), which sets the
     * cold-start flag on success. If the flag is set afterwards, the versions are logged and the
     * process kills itself, so the app has to start again.
     */
    public static void installAll() {
        try {
            List<String> items = getPluginInstallList();
            for (String id
                    : items) {
                String key = getPluginKey(id);
                String value = PreferenceData.getMQCString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Each entry is parsed on its own, so a broken JSON entry only drops its
                        // own id from the queue through the catch below.
                        Gson gson = new GsonBuilder().create();
                        S2cPlugin.Plugin plugin = gson.fromJson(value, S2cPlugin.Plugin.class);
                        if (plugin != null) {
                            install(plugin);
                        }
                    } catch (Exception e) {
                        removeFromPluginList(id);
                        SystemLog.error("onTerminate()", e);
                    }
                }
            }
        } catch (Exception e) {
            SystemLog.error(TAG, e);
        }
        // The flag can also come from testInstallOnePlugin or an earlier install in this process,
        // not only from this loop.
        if (UmeSystem.isNeedColdStart()) {
            printVersion();
            SystemLog.d(TAG, "Need cold start");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Read by the upgrade callback to choose between queueing the plugin and installing it now.
     */
    public static boolean needColdStart(S2cPlugin.Plugin plugin) {
        return plugin.isNeedColdStart();
    }

    public void setCallBack(PluginCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * A null plugin or an empty id is ignored. Otherwise the id is appended to the queue and the
     * plugin is stored as JSON under its own key for installAll. There is no check for an id
     * already queued, so a repeated call lists it twice.
     */
    public static void preapreInstall(final S2cPlugin.Plugin plugin) {
        if (plugin == null || TextUtils.isEmpty(plugin.getPluginId())) {
            return;
        }
        String installKey = getPluginInstallListKey();
        String result = PreferenceData.getMQCString(installKey, "");
        if (TextUtils.isEmpty(result)) {
            result = plugin.getPluginId();
        } else {
            result += PLUGIN_INSTALL_LIST_SPLIT + plugin.getPluginId();
        }
        PreferenceData.putMQCString(installKey, result);

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(plugin);
        String key = getPluginKey(plugin.getPluginId());
        PreferenceData.putMQCString(key, json);
    }

    /**
     * Stops upgrade from re-entering while it is setting the callback and starting the request.
     */
    private static boolean inUpgrade = false;

    public static void upgrade(Context context) {
        SystemLog.d(TAG, "upgrade");
        // Every failed check skips the body, so inUpgrade is only changed inside it.
        if (context != null && context.getResources() != null && !inUpgrade) {
            inUpgrade = true;
            String plugins[] = context.getResources().getStringArray(R.array.plugin);
            // Same started-count test as addStartedPlugin, so a direct call before all plugins
            // have started does nothing but reset the guard.
            if (plugins != null && startedPlugin >= plugins.length) {
                // errorCode 0 comes from downLoadPlugin once a file is ready. Plugins needing a
                // cold start are queued for installAll; the others are installed now without
                // setting the cold-start flag. Any other code, such as the -1 from a request
                // error, is ignored.
                UmePluginTool.getInstance().setCallBack(new PluginCallBack() {
                    @Override
                    public void updateResult(S2cPlugin.Plugin plugin, int errorCode) {
                        if (errorCode == 0) {
                            if (needColdStart(plugin)) {
                                preapreInstall(plugin);
                            } else {
                                UmePluginTool.install(plugin, false);
                            }
                        }
                    }
                });
                UmePluginTool.getInstance().getPluginUpdateInfo(context, UME_PLUGIN_UPGRADE, UmeSystem.getAppVersion());
                inUpgrade = false;
            } else {
                inUpgrade = false;
            }
        }
    }

    /**
     * detail must not be null because replace is called on it; single quotes become spaces. The
     * client id is cUUID and user id joined by a colon. The server answer is only logged.
     */
    public static void uploadLog(Context context, S2cPlugin.Plugin plugin, String detail) {
        C2sPluginLog log = new C2sPluginLog();
        detail = detail.replace("'", " ");
        log.setErrMsg(detail);
        log.setErrType(0);
        log.setVersion(plugin.getVersion());
        log.setAppVersion(UmeSystem.getVersion());
        log.setSystemVersion(Build.VERSION.RELEASE);
        log.setPhoneType(Build.MODEL);
        log.setPluginId(plugin.getPluginId());
        log.setClientid(UmeSystem.getcUUID() + ":" + UmeSystem.getUserid());
        UmeHttp.defaultRequest().pid("1000007").data(log).doRequest(new ResultCallback<S2cPluginLog>(context, false, false) {
            @Override
            public void onRequestSuccess(S2cPluginLog retData, boolean isOnline) {
                SystemLog.d(TAG, "上传插件日志成功：");
            }

            @Override
            public void onError(Response<CommonResponse<S2cPluginLog>> response) {

            }

            @Override
            public void onRequestError(int code, String msg) {
                super.onRequestError(code, msg);
                SystemLog.d(TAG, "上传插件日志失败：" + code + ":" + msg);
            }
        });
    }


    /**
     * The id decides what handlePluginUpdate processes. The request carries device model, OS
     * release, key-file times and the getAllPluginVersion string. On a request error the callback
     * gets a null plugin with -1.
     */
    public void getPluginUpdateInfo(Context context, final String id, String... pluginId) {
        SystemLog.d(TAG, "开始获取插件列表");
        C2sPlugin plugin = new C2sPlugin();
        plugin.setDevice(Build.MODEL);
        plugin.setOs(Build.VERSION.RELEASE);
        plugin.setCreateTime(UmeFiles.getKeyFileCreateTime());
        plugin.setLastModifiedTime(UmeFiles.getKeyFileModifyTime());
        plugin.setPluginVersion(getAllPluginVersion());
        UmeHttp.defaultRequest().pid("1000005").data(plugin).doRequest(new ResultCallback<S2cPlugin>(context, false, false) {
            @Override
            public void onRequestSuccess(S2cPlugin retData, boolean isOnline) {
                SystemLog.d(TAG, "成功获取插件列表");
                handlePluginUpdate(context, retData, id);
            }

            @Override
            public void onError(Response<CommonResponse<S2cPlugin>> response) {

            }

            @Override
            public void onRequestError(int code, String msg) {
                super.onRequestError(code, msg);
                SystemLog.d(TAG, "获取插件列表失败");
                if (callBack != null) {
                    callBack.updateResult(null, -1);
                }
            }
        });
    }

    /**
     * Exceptions are logged and swallowed, so install and upgradePlugin carry on even if the
     * bundle could not be removed.
     */
    public static void uninstall(String id) {
        SystemLog.d(TAG, "开始卸载插件: " + id);
        try {
            Atlas.getInstance().uninstallBundle(id);
            SystemLog.d(TAG, "成功卸载插件: " + id);
        } catch (Exception e) {
            SystemLog.error(TAG, e);
        }
    }

    /**
     * Records the id in failed and copies the rollback file back over the main plugin file, so
     * getName again holds the last file that installed.
     */
    public static void failedInstall(String id) {
        CountlyHelper.recordEventWithTag("插件安装失败日志", UmeSystem.getAppVersion() + "-" + id);
        SystemLog.error(TAG, "Failed to install plugin:" + id + ":" + getDir() + getName(id));
        failed.add(id);
        moveFile(id, true);
    }

    /**
     * Scoping by UmeSystem.getVersion() means a queue written under another app version is not
     * read.
     */
    private static String getPluginInstallListKey() {
        return PLUGIN_INSTALL_LIST + UmeSystem.getVersion();
    }

    /**
     * Removes the id text with String.replace and blanks its JSON entry, both only when the queue
     * is not empty. Example: "a;b" minus "b" becomes "a;", which getPluginInstallList reads back
     * as just "a".
     */
    public static void removeFromPluginList(String id) {
        String key = getPluginInstallListKey();
        String result = PreferenceData.getMQCString(key, "");
        if (!TextUtils.isEmpty(result)) {
            String newValue = result.replace(id, "");
            PreferenceData.putMQCString(key, newValue);
            PreferenceData.putMQCString(getPluginKey(id), "");
        }
    }

    /**
     * Used only by testInstall; the source file is deleted after a successful install, which also
     * sets the cold-start flag. Failures are only logged.
     */
    private static void testInstallOnePlugin(String id, File file) {
        try {
            if (Atlas.getInstance().getBundle(id) != null) {
                uninstall(id);
            }
            SystemLog.d(TAG, "start install plugin: " + id);
            Atlas.getInstance().installBundle(id, file);
            SystemLog.d(TAG, "Succeed to install plugin: " + id);
            file.delete();
            UmeSystem.setNeedColdStart(true);
        } catch (Exception e) {
            String error = id + ":插件安装失败:" + file.getAbsolutePath();
            SystemLog.error(TAG, new Exception(error, e));
        }
    }

    /**
     * Used by installAll; a successful install sets the cold-start flag.
     */
    public static boolean install(S2cPlugin.Plugin plugin) {
        return install(plugin, true);
    }

    /**
     * Runs only while SystemLog is enabled. It looks in the external storage dir plus "norsabex/"
     * for "<id>.so" for each id in R.array.plugin and installs each file it finds.
     */
    public static void testInstall() {
        try {
            if (SystemLog.getEnabled()) {
                SystemLog.d(TAG, "start install plugin...");
                String plugins[] = UmeSystem.getApp().getResources().getStringArray(R.array.plugin);
                String dir = UmeStorageManager.getInstance().getExternalStorageDir() + "norsabex/";
                for (String id
                        : plugins) {
                    File file = new File(dir + id + ".so");
                    if (file.exists()) {
                        testInstallOnePlugin(id, file);
                    }
                }
                SystemLog.d(TAG, "end install plugin.");
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }
    }

    /**
     * Installs the file at getDir()/getName(id). needColdStart is written to UmeSystem only on
     * success.
     */
    public static boolean install(S2cPlugin.Plugin plugin, boolean needColdStart) {
        boolean result = false;
        String id = plugin.getPluginId();
        SystemLog.d(TAG, "开始安装插件: " + id);
        String strPkgFilePath = getDir();
        String name = getName(id);
        File file = new File(strPkgFilePath, name);
        // A missing file drops the id from the install queue and returns false without marking it
        // failed.
        if (file.exists()) {
            String filePath = file.getAbsolutePath();
            SystemLog.d(TAG, "插件已经准备好安装:" + filePath);
            // Any bundle already present under this id is uninstalled first, so installBundle
            // always starts from no bundle.
            if (Atlas.getInstance().getBundle(id) != null) {
                uninstall(id);
            }
            try {
                Atlas.getInstance().installBundle(id, new File(filePath));
                String version = plugin.getVersion();
                // Stores the version in preferences under the bare id; getVersion does not read
                // this and asks the bundle's BuildConfig instead.
                setVerion(id, version);
                String value = "成功安装插件:" + id + ":" + UmeSystem.getVersion() + ":" + UmeSystem.getAppVersion() + ":" + version;
                CountlyHelper.recordEventWithTag("插件安装日志", UmeSystem.getAppVersion() + "-" + id);
                Log.i(TAG, "Succeed+" + plugin.getPluginId() + ":" + plugin.getVersion());
                // After success the id leaves the queue and the failed set, and moveFile copies
                // the file to the rollback name for later restores.
                removeFromPluginList(id);
                UmeSystem.setNeedColdStart(needColdStart);
                if (failed.contains(id)) {
                    failed.remove(id);
                }
                moveFile(id, false);
                result = true;
            } catch (Exception e) {
                // failedInstall restores the rollback copy, so the next needDownload compares
                // against the last good file.
                failedInstall(id);
                String error = "插件安装失败:" + id;
                CountlyHelper.logException(new UmeException(error, e));
                SystemLog.error(TAG, error, e);
            }
        } else {
            String error = id + ":插件文件不存在:" + file.getAbsolutePath();
            removeFromPluginList(id);
            SystemLog.error(TAG, new UmeException(error + "4"));
        }
        return result;
    }

    private void upgradePlugin(Context context, S2cPlugin.Plugin plugin) {
        upgradePlugin(context, plugin, false);
    }

    /**
     * A level of -1 means the server wants the plugin removed. Otherwise it is downloaded only if
     * needUpgrade agrees.
     */
    private void upgradePlugin(Context context, S2cPlugin.Plugin plugin, boolean updateFromCallBack) {
        if (plugin != null) {
            String idString = plugin.getPluginId();
            if (plugin.getLevel() == -1) {
                SystemLog.d(TAG, "后台要求删除插件：" + idString);
                uninstall(idString);
            } else {
                SystemLog.d(TAG, "检查是否需要更新插件：" + idString);
                if (needUpgrade(plugin)) {
                    // 开始下载
                    downLoadPlugin(context, plugin);
                }
            }
        }
    }

    /**
     * All four conditions must hold. Example: installed "1", server "2", both switches 1 and not
     * in failed gives true. Versions are compared as strings, so any difference counts, even an
     * older server version.
     */
    private boolean needUpgrade(S2cPlugin.Plugin plugin) {
        boolean result = false;
        String idString = plugin.getPluginId();
        String versionString = getVersion(idString);
        String latestVersion = plugin.getVersion();
        SystemLog.d(TAG, idString + "--" + versionString + ":" + latestVersion + ":" + plugin.getDownloadSwitch() + ":" + failed.contains(idString));
        if (plugin.getDownloadSwitch() == 1
                && plugin.getSpecialDownload() == 1
                && !versionString.equals(latestVersion)
                && !failed.contains(idString)) {
            SystemLog.d(TAG, "需要更新插件：" + idString);
            result = true;
        } else {
            SystemLog.d(TAG, "不需要更新插件：" + idString);
        }
        return result;
    }


    /**
     * Reads the file in 1024-byte chunks. Any exception, such as a missing file, returns null,
     * which never equals a server MD5 in needDownload or verifyPlugin.
     */
    public static String md5(String filePath) {
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            SystemLog.error(TAG, new Exception(filePath, e));
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * Each byte is masked to 0..255 and padded to two hex digits: 0x0A gives "0a" and -1 gives
     * "ff". A null or empty array returns null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * The key joins id, version and "_md5", so a new version starts again from 0; an unparsable
     * value counts as 0.
     */
    private int getMd5MismatchCount(S2cPlugin.Plugin plugin) {
        int result = 0;
        String key = plugin.getPluginId() + plugin.getVersion() + "_md5";
        try {
            result = Integer.parseInt(PreferenceData.getMQCString(key, "0"));
        } catch (NumberFormatException e) {
            SystemLog.error(TAG, e);
        }
        return result;
    }

    /**
     * Checks in order: does the local file match the server MD5; failing that, does the rollback
     * copy match; failing that, has the mismatch limit been reached. Only the last branch requests
     * a download. A null server MD5 skips all of these and returns false.
     */
    private boolean needDownload(S2cPlugin.Plugin plugin) {
        boolean result = false;
        String id = plugin.getPluginId();
        String md5FromNet = plugin.getMd5();
        String filePath = getDir() + getName(id);
        String md5FromFile = md5(filePath);
        if (md5FromFile != null) {
            SystemLog.d(TAG, "本地插件：" + filePath + ":" + md5FromFile);
        }
        if (md5FromNet != null && !md5FromNet.equals(md5FromFile)) {
            String backupFilePath = getDir() + getRollbackName(id);
            if (md5FromNet.equals(md5(backupFilePath))) {
                SystemLog.d(TAG, "本地备份与远程插件md5一致，不需要下载插件：" + id);
                // The matching backup is copied over the main file, so no download is needed and
                // the existing copy is installed.
                UmeFiles.copyFile(backupFilePath, filePath);
            } else if (getMd5MismatchCount(plugin) >= MAX_MD5_MISMATCH_COUNT) {
                SystemLog.d(TAG, "下载的插件与远程插件md5不一致次数超过限额，不再下载插件：" + id);
            } else {
                SystemLog.d(TAG, "需要下载插件：" + id);
                result = true;
            }
        } else {
            SystemLog.d(TAG, "本地与远程插件md5一致，不需要下载插件：" + id);
        }
        return result;
    }


    /**
     * Checks the downloaded file. A mismatch with a non-null server MD5 raises the stored count;
     * e.g. after five failed checks for version 2, needDownload no longer downloads version 2.
     */
    private boolean verifyPlugin(S2cPlugin.Plugin plugin) {
        String id = plugin.getPluginId();
        String file = getDir() + getName(id);
        String md5FromNet = plugin.getMd5();
        String md5FromFile = md5(file);
        String info = "";
        boolean result = false;
        if (md5FromNet != null && md5FromNet.equals(md5FromFile)) {
            info = id + "通过验证";
            result = true;
        } else {
            if (md5FromNet == null) {
                info = id + "远程md5为空";
            } else {
                String key = plugin.getPluginId() + plugin.getVersion() + "_md5";
                int count = getMd5MismatchCount(plugin) + 1;
                PreferenceData.putMQCString(key, "" + count);
                SystemLog.d(TAG, "md5不一致:" + key + ":" + count);
                info = id + "下载后的插件md5(" + md5FromFile + ")与远程md5(" + md5FromNet + ")不一致";
            }
        }
        SystemLog.d(TAG, info);
        return result;
    }

    /**
     * The reply is used only when it has a positive count that equals the list size; any other
     * reply is dropped without calling the callback.
     */
    private void handlePluginUpdate(final Context context, final S2cPlugin plugins, String id) {
        if (plugins != null && plugins.getCount() > 0
                && plugins.getPluginList() != null
                && plugins.getPluginList().size() == plugins.getCount()) {
            if (id.equals(UME_PLUGIN_UNINSTALL) || id.equals(UME_PLUGIN_UPGRADE)) {
                for (S2cPlugin.Plugin plugin
                        : plugins.getPluginList()) {
                    upgradePlugin(context, plugin);
                }
            } else {
                upgradePlugin(context, plugins.getPlugin(id), true);
            }
        }
    }

    /**
     * Any false from needDownload, including the mismatch-limit case, is reported to the callback
     * as code 0, so the file already on disk goes on to install.
     */
    private void downLoadPlugin(Context context, final S2cPlugin.Plugin plugin) {
        if (!needDownload(plugin)) {
            callBack.updateResult(plugin, 0);
        } else {
            // The download is written straight to the getName path, replacing the current file;
            // the rollback copy from the last install is kept separately.
            GetRequest request = OkGo.get(plugin.getUrl()).tag(context);
            request
                    .execute(new FileCallback(getDir(), getName(plugin.getPluginId())) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            if (callBack != null) {
                                String message = "成功下载插件：" + plugin.getPluginId() + ":" + plugin.getVersion() + ":" + plugin.getMd5();
                                Log.i(TAG, "Succeed-" + plugin.getPluginId() + ":" + plugin.getVersion());
                                SystemLog.d(TAG, message);
                                // The check runs through UmeTimer.run, and the callback fires only
                                // when the MD5 matches; a failed check reports nothing.
                                UmeTimer.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        //下载完再验证一次
                                        if (verifyPlugin(plugin)) {
                                            callBack.updateResult(plugin, 0);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            String message = "下载插件失败:" + plugin.getPluginId() + plugin.getVersion();
                            SystemLog.d(TAG, message);
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * All plugin files, main and rollback, live in this internal directory.
     */
    public static String getDir() {
        return UmeStorageManager.getInstance().getInternalFileDir(UmeSystem.getApp());
    }

    /**
     * Dots become underscores: id a.b gives "liba_b.so".
     */
    public static String getName(String id) {
        return "lib" + id.replace(".", "_") + ".so";
    }

    /**
     * Example: id a.b gives "liba_b.so.rollback".
     */
    public static String getRollbackName(String id) {
        return getName(id) + ".rollback";
    }

    /**
     * Copies rather than moves, and only when the source exists and is readable. rollback=true
     * restores the backup over the main file; false saves the main file as the backup.
     */
    public static void moveFile(String id, boolean rollback) {
        String from = "";
        String to = "";
        if (rollback) {
            SystemLog.d(TAG, "回滚插件:" + id);
            from = UmePluginTool.getRollbackName(id);
            to = UmePluginTool.getName(id);
        } else {
            SystemLog.d(TAG, "备份插件:" + id);
            from = UmePluginTool.getName(id);
            to = UmePluginTool.getRollbackName(id);
        }
        File fromFile = new File(UmePluginTool.getDir(), from);
        File toFile = new File(UmePluginTool.getDir(), to);
        if (fromFile.exists() && fromFile.canRead()) {
            UmeFiles.copyFile(fromFile.getAbsolutePath(), toFile.getAbsolutePath());
        }
    }

    /**
     * Starts at "-1", which is returned only if the cast throws. If the lookup fails inside
     * getBuildConfigValue, that method returns "" instead.
     */
    public static String getVersion(String id) {
        String result = "-1";
        try {
            result = (String) getBuildConfigValue(id, "VERSION_NAME");
        } catch (Exception e) {
            SystemLog.error(TAG, e);
        }
        return result;
    }

    public static void setVerion(String id, String versionCode) {
        SystemLog.d(TAG, "设置插件版本:" + id + ":" + versionCode);
        PreferenceData.putMQCString(id, versionCode);
    }

    /**
     * Loads appId.BuildConfig through the bundle's own class loader and reads a static field. Any
     * failure is logged and "" is returned.
     */
    public static Object getBuildConfigValue(String appId, String fieldName) {
        String className = appId + ".BuildConfig";
        Object result = "";
        try {
            ClassLoader classLoader = Atlas.getInstance().getBundleClassLoader(appId);
            result = classLoader.loadClass(className).getField(fieldName).get(null);
        } catch (Exception e) {
            SystemLog.error(TAG, e);
        }
        return result;
    }
}
