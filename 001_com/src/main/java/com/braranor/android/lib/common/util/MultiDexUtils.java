/*
 * Lists the classes in the app's secondary dex files and reports which of them the app's class
 * loader has already loaded. getSourcePaths rebuilds the APK path plus the secondary archive paths
 * from a dex count kept in shared preferences. getExternalDexClasses reads the entry names of
 * every path except the APK, and getLoadedExternalDexClasses keeps only the names that
 * findLoadedClass resolves.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * md util
 */
public class MultiDexUtils {

    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator
            + "secondary-dexes";

    private static final String PREFS_FILE = "multidex.version";

    private static final String KEY_DEX_NUMBER = "dex.number";

    private static final String EXTRACTED_NAME_EXT = ".classes";

    private static final String EXTRACTED_SUFFIX = ".zip";

    private SharedPreferences getMultiDexPreferences(Context context) {
        // Below API 11 only MODE_PRIVATE is used; from 11 on MODE_MULTI_PROCESS is added so the
        // stored count is reread across processes.
        return context.getSharedPreferences(PREFS_FILE,
                Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE : Context.MODE_PRIVATE
                        | Context.MODE_MULTI_PROCESS);
    }

    public List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);
        File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);

        List<String> sourcePaths = new ArrayList<String>();
        sourcePaths.add(applicationInfo.sourceDir);
        final String extractedFilePrefix = sourceApk.getName() + EXTRACTED_NAME_EXT;

        // Defaults to 1 when no count is stored, so the loop below runs zero times and only the
        // APK path is returned.
        int totalDexNumber = getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1);

        for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
            // For an APK named base.apk and a count of 3, this checks base.apk.classes2.zip and
            // base.apk.classes3.zip in the code_cache/secondary-dexes folder; a missing one
            // throws.
            String fileName = extractedFilePrefix + secondaryNumber + EXTRACTED_SUFFIX;
            File extractedFile = new File(dexDir, fileName);
            if (extractedFile.isFile()) {
                sourcePaths.add(extractedFile.getAbsolutePath());
            } else {
                throw new IOException("Missing extracted secondary dex file '"
                        + extractedFile.getPath() + "'");
            }
        }
        return sourcePaths;

    }

    public List<String> getExternalDexClasses(Context context) throws PackageManager.NameNotFoundException,
            IOException {
        List<String> allPaths = getSourcePaths(context);
        // Returns null, not an empty list, when there is no secondary dex; index 0 is the APK and
        // is removed before scanning.
        if (allPaths.size() <= 1)
            return null;
        else {
            allPaths.remove(0);
            List<String> allDexClasses = new ArrayList<String>();
            for (String path : allPaths) {
                DexFile df = null;
                try {
                    if (path.endsWith(EXTRACTED_SUFFIX)) {
                        // A .zip archive is opened through loadDex with an output path beside it;
                        // any other path is opened directly as a dex file.
                        df = DexFile.loadDex(path, path + ".tmp", 0);
                    } else {
                        df = new DexFile(path);
                    }

                    for (Enumeration<String> iter = df.entries(); iter.hasMoreElements();) {
                        allDexClasses.add(iter.nextElement());
                    }
                } catch (IOException e) {
                    throw new IOException("Error at loading dex file '" + path + "'");
                }

            }
            return allDexClasses;
        }

    }

    public List<String> getLoadedExternalDexClasses(Context context) {
        try {
            List<String> allDexClasses = getExternalDexClasses(context);
            if (allDexClasses == null || allDexClasses.isEmpty())
                return null;
            List<String> allloadedClass = new ArrayList<String>();
            // findLoadedClass is protected on ClassLoader, so it is reached by reflection and made
            // accessible; it returns non-null only for classes this loader has already loaded.
            Method findClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            findClass.setAccessible(true);
            ClassLoader cl = context.getClassLoader();
            for (String className : allDexClasses) {

                Object klass = findClass.invoke(cl, className);
                // Dots become slashes and, since $ is the end anchor in the regex, ".class" is
                // appended, so com.a.B becomes com/a/B.class.
                if (klass != null)
                    allloadedClass.add(className.replaceAll("\\.", "/").replaceAll("$", ".class"));
            }
            return allloadedClass;
        } catch (Exception e) {
            // Any failure, including reflection errors and the IOException from listing, is
            // printed and turned into a null result.
            e.printStackTrace();
        }
        return null;
    }
}
