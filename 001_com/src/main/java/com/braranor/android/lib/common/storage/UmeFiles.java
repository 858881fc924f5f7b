package com.braranor.android.lib.common.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers of the shared base, and the key file that keeps the device's cUUID across
 * reinstalls (on the shared storage, outside the app's own folders).
 */
public class UmeFiles {
    private static final String KEY_FILE = ".msky/.ukey";

    public static String getKeyFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + KEY_FILE;
    }

    /** The text kept in the key file, or "" when there is none. */
    public static String readKey(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(readAll(new FileInputStream(file)), "UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeKey(String path, String key) {
        if (key == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(key.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /** When the key file was made, "yyyy-MM-dd HH:mm:ss", or "" when there is none. */
    public static String getKeyFileCreateTime() {
        File file = new File(getKeyFilePath());
        if (!file.isFile()) {
            return "";
        }
        long time = file.lastModified();
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                time = Files.readAttributes(file.toPath(), BasicFileAttributes.class).creationTime().toMillis();
            } catch (IOException ignored) {
            }
        }
        return format(time);
    }

    /** When the key file was last written, "yyyy-MM-dd HH:mm:ss", or "" when there is none. */
    public static String getKeyFileModifyTime() {
        File file = new File(getKeyFilePath());
        return file.isFile() ? format(file.lastModified()) : "";
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static boolean fileIsExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** 0 when the folder is there, -1 when it is missing, 1 when a file stands in its place. */
    public static int checkDir(File dir) {
        if (dir == null || !dir.exists()) {
            return -1;
        }
        return dir.isDirectory() ? 0 : 1;
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(to);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The file path of a picture's content or file uri, or null when it has none. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
