/*
 * Resolves the app's internal and external storage directories as absolute path strings that end
 * in a separator, and deletes their contents. The one instance is reached through getInstance,
 * which also fills the shared static context from UmeSystem.getApp() if it is still null.
 * getDefaultDir passes that context to the getter for the Dir value it is given. The clear methods
 * hand those paths to the recursive delAllFile/delDir pairs, and one pair of these skips a given
 * absolute path. External lookups return null when storage is unavailable, and the deleters treat
 * a null path as nothing to do.
 */
package com.braranor.android.lib.common.storage;

import android.content.Context;
import android.os.Environment;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;

import java.io.File;

/**
 * 系统存储管理器
 * InternalFile -> /data/data/{packageName}/files/
 * InternalCache -> /data/data/{packageName}/cache/
 * ExternalFile -> /sdcard/Android/data/{packageName}/files/ ( /sdcard/ Environment.getExternalStorageDirectory() )
 */
public class UmeStorageManager {

    /**
     * 存储目录类型
     */
    public enum Dir {
        InternalCache, InternalFile, ExternalCache, ExternalFile, ExternalStorage
    }

    /**
     * Read once when the class loads. It can be null if the application object is not set yet, so
     * getInstance tries again.
     */
    private static Context context = UmeSystem.getApp();

    private UmeStorageManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to StorageHelper, so there is
     * one shared instance without explicit locking.
     */
    private static class StorageHelper {
        private static final UmeStorageManager INSTANCE = new UmeStorageManager();
    }

    /**
     * The context lookup is retried on every call while it is null. Instance methods such as
     * getDefaultDir read that static field directly.
     */
    public static UmeStorageManager getInstance() {
        if (context == null) {
            context = UmeSystem.getApp();
        }
        return StorageHelper.INSTANCE;
    }

    // ======= 获取存储目录 =======

    public String getDefaultDir() {
        return getDefaultDir(Dir.InternalCache);
    }

    /**
     * The empty name makes each getter return the base directory itself. For example,
     * InternalCache gives the cache directory path plus a trailing separator. The three external
     * choices may return null.
     */
    public String getDefaultDir(Dir dir) {

        switch (dir) {
            case InternalCache:
                return getInternalCacheDir(context, "");
            case InternalFile:
                return getInternalFileDir(context, "");
            case ExternalCache:
                return getExternalCacheDir(context, "");
            case ExternalFile:
                return getExternalFileDir(context, "");
            case ExternalStorage:
                return getExternalStorageDir();
        }
        return getInternalCacheDir(context, "");
    }

    /**
     * 获取程序内部缓存目录，当设备低内存时，缓存目录中的文件会被清除，所以最好在使用文件之后就删除掉，让系统来管理！
     * 清理软件缓存（/data/data/[package]/cache）时，该目录下的文件会被清理。
     * 切换到其它手机或清理数据后，或卸载重装程序后，那么该目录下的文件会被清理。
     *
     * @param context
     * @param name
     * @return 文件夹的路径
     */
    public String getInternalCacheDir(Context context, String name) {

        // Only the path is built and nothing is created on disk. The trailing separator lets
        // callers append a file name directly.
        return new File(context.getCacheDir(), name).getAbsolutePath() + File.separator;
    }

    /**
     * 获取内部存储中的私有数据目录： /data/data/<package name>/files 下创建的文件只有本应用可以访问，而且当该
     * 应用卸载后、 该文件夹和里面的文件会被一起删除
     *
     * @param context
     * @param name
     * @return 路径
     */
    public String getInternalFileDir(Context context, String name) {

        return new File(context.getFilesDir(), name).getAbsolutePath() + File.separator;
    }

    /**
     * 获取内部存储中的私有数据目录： /data/data/<package name>/files
     *
     * @param context
     * @return 路径
     */
    public String getInternalFileDir(Context context) {

        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 获取外部存储下的cache目录 : /android/data/package/cache
     * <br>
     * getExternalCacheDir() 当 sd 卡空间不够时，这个目录下的文件也会被删除；
     *
     * @param context
     * @param name
     * @return 文件夹的路径
     */
    public String getExternalCacheDir(Context context, String name) {

        // getExternalCacheDir is called twice: once to test for null (no usable external storage)
        // and once to build the path.
        return context.getExternalCacheDir() == null ? null : new File(context.getExternalCacheDir(), name).getAbsolutePath() + File.separator;

    }

    /**
     * 获取外部存储下的Files目录 : /android/data/package/Files
     *
     * @param context
     * @param name
     * @return 文件夹的路径
     */
    public String getExternalFileDir(Context context, String name) {

        // Unlike the cache variant, name goes to the platform call as its type argument instead of
        // being joined with File.
        File file = context.getExternalFilesDir(name);
        return file != null ? file.getAbsolutePath() + File.separator : null;
    }

    /**
     * 获取外部共用 : /sdcard
     *
     * @return 文件夹的路径
     */
    public String getExternalStorageDir() {

        // Returns null unless the state is exactly MEDIA_MOUNTED, so a read-only mount also gives
        // null.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator)
                : null;
    }

    /**
     * 获取外部共用 : /sdcard/name
     *
     * @param name
     * @return 文件夹的路径
     */
    public String getExternalStorageDir(String name) {

        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? (new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath() + File.separator)
                : null;
    }

    /**
     * 获取外部共用 : /sdcard/NorsaBex/name
     * @param name
     * @return 文件夹的路径
     */
    public String getUmeExternalDir(String name) {

        // With name "images" this gives "<external storage>/NorsaBex/images/", or null when storage
        // is not mounted.
        return getExternalStorageDir("NorsaBex" + File.separator + name);
    }

    /**
     * clearUselessDir:(清理无用的文件夹). <br/>
     *
     */
    public void clearUselessDir() {
        // Each target is the storage root plus a fixed relative name. With includeDir true, delDir
        // removes the folder itself after emptying it.
        delDir(getExternalStorageDir() + "norsabexFlightComment", true);
        delDir(getExternalStorageDir() + "norsabexTemp", true);

        delDir(getExternalStorageDir() + "NorsaBex/images", true);
        delDir(getExternalStorageDir() + "NorsaBex/mms", true);
        delDir(getExternalStorageDir() + "NorsaBex/offline", true);
        delDir(getExternalStorageDir() + "NorsaBex/.CertificatePhoto", true);
        delDir(getExternalStorageDir() + "NorsaBex/.HeadPhoto", true);
    }

    // ======= 清除缓存 =======

    /**
     * 清理所有缓存文件
     *
     */
    public void clearAllCache() {

        // The excluded path is built under the external files directory, e.g. ".../files/offline".
        // It is compared as an exact absolute path against entries under the external files
        // directory. The internal files directory is not cleared here.
        clearExternalCacheCache();
        clearExternalFileCache(UmeStorageManager.getInstance().getDefaultDir(Dir.ExternalFile) + "offline");
        clearInternalCacheCache();
    }

    // clear DIR InternalFile
    public void clearInternalFileCache() {

        delAllFile(getDefaultDir(Dir.InternalFile));
    }

    // clear DIR InternalCache
    public void clearInternalCacheCache() {

        // The no-argument getDefaultDir resolves to the InternalCache directory.
        delAllFile(getDefaultDir());
    }

    // clear DIR ExternalFile
    public void clearExternalFileCache(String excludePath) {

        delAllFile(getDefaultDir(Dir.ExternalFile), excludePath);
    }

    // clear DIR ExternalFile
    public void clearExternalFileCache() {
        delAllFile(getDefaultDir(Dir.ExternalFile));
    }

    // clear DIR ExternalCache
    public void clearExternalCacheCache() {

        delAllFile(getDefaultDir(Dir.ExternalCache));
    }

    // ====================================================================================================================================

    /**
     * 删除指定目录下所有子文件，不包括本身
     *
     * @return
     */
    private boolean delAllFile(String path, String removePath) {

        // Returns true once at least one subdirectory has been processed; deleting only plain
        // files leaves it false. A subdirectory whose absolute path equals removePath is left
        // alone together with its contents. Every other subdirectory is emptied recursively with
        // the same removePath and then removed.
        boolean flag = false;
        // 外部存储不可用时目录为 null
        if (path == null) {
            return flag;
        }
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        if (tempList == null) {
            return flag;
        }
        File temp = null;
        for (String aTempList : tempList) {
            // Avoids a doubled separator when path already ends with one, which is the case for
            // every getter in this class.
            if (path.endsWith(File.separator)) {
                temp = new File(path + aTempList);
            } else {
                temp = new File(path + File.separator + aTempList);
            }
            if (temp.isFile()) {
                // The delete() result is ignored, so a file that cannot be removed is skipped
                // silently.
                temp.delete();
            }
            if (temp.isDirectory() && !temp.getAbsolutePath().equals(removePath)) {
                // delDir calls delAllFile again on this folder before deleting it, so each
                // subdirectory is listed twice.
                delAllFile(path + File.separator + aTempList, removePath);// 先删除文件夹里面的文件
                // 再删除空文件夹
                delDir(path + File.separator + aTempList, removePath, true);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除指定目录下所有子文件，不包括本身
     *
     * @return
     */
    private boolean delAllFile(String path) {
        // Same walk as the two-argument version, with nothing excluded. Every file and
        // subdirectory below path is deleted, and path itself is kept.
        boolean flag = false;
        // 外部存储不可用时目录为 null
        if (path == null) {
            return flag;
        }
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        if (tempList == null) {
            return flag;
        }
        File temp = null;
        for (String aTempList : tempList) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + aTempList);
            } else {
                temp = new File(path + File.separator + aTempList);
            }

            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + File.separator + aTempList);// 先删除文件夹里面的文件
                // 再删除空文件夹
                delDir(path + File.separator + aTempList, true);

                flag = true;
            }
        }
        return flag;
    }

    // 删除指定目录
    private void delDir(String dir, String removePath, boolean includeDir) {
        // File.delete() on a folder succeeds only once the folder is empty, which is why its
        // contents go first. The removePath check keeps the excluded folder itself. A null dir
        // throws at dir.equals; that exception, like any other, is logged and swallowed.
        try {
            delAllFile(dir, removePath); // 删除完里面所有内容
            if (includeDir && !dir.equals(removePath)) {
                File myFilePath = new File(dir);
                myFilePath.delete(); // 删除空文件夹
            }
        } catch (Exception e) {
            SystemLog.error("Tools.delDir", e.toString());
        }
    }

    // 删除指定目录
    private void delDir(String dir, boolean includeDir) {
        // With a null dir, new File(null) throws; the exception is logged and nothing is deleted.
        try {
            delAllFile(dir); // 删除完里面所有内容
            if (includeDir) {
                File myFilePath = new File(dir);
                myFilePath.delete(); // 删除空文件夹
            }
        } catch (Exception e) {
            SystemLog.error("Tools.delDir", e.toString());
        }
    }

}
