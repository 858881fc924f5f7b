package com.norsabex.android.msky.app.module.img;

import android.os.Message;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Off the main thread: the names of currentDir's pictures, newest first, go to resultHandler
 * (unless the scan was called off meanwhile).
 */
class ScanRunnable implements Runnable {
    /** .jpg, .jpeg and .png files. */
    static final FilenameFilter PICTURES = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
        }
    };

    private final MultifyPicActivity activity;

    ScanRunnable(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File[] found = activity.currentDir.listFiles(PICTURES);
        List<File> files = found == null ? new ArrayList<File>() : Arrays.asList(found);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(rhs.lastModified(), lhs.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        Message msg = Message.obtain();
        msg.obj = names;
        if (!Thread.currentThread().isInterrupted()) {
            activity.resultHandler.sendMessage(msg);
        }
    }
}
