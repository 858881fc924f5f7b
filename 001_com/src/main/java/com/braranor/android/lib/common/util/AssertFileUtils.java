package com.braranor.android.lib.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file or folder of the app's assets to a path on storage, on a worker thread; the
 * callback (if one is set by then) hears the result on the main thread.
 */
public class AssertFileUtils {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile FileOperateCallback callback;

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String errMsg);
    }

    private AssertFileUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AssertFileUtils getInstance(Context context) {
        return new AssertFileUtils(context);
    }

    public AssertFileUtils copyAssetsToSD(final String assetPath, final String targetPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    copy(context.getAssets(), assetPath, new File(targetPath));
                } catch (IOException e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String result = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileOperateCallback current = callback;
                        if (current == null) {
                            return;
                        }
                        if (result == null) {
                            current.onSuccess();
                        } else {
                            current.onFailed(result);
                        }
                    }
                });
            }
        }, "AssertFileUtils").start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot make " + target);
            }
            for (String child : children) {
                copy(assets, assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in = assets.open(assetPath);
        OutputStream out = null;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
