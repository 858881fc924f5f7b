package com.braranor.android.lib.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background jobs one after another on one worker thread.
 */
public class UmeTimer {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void run(Runnable job) {
        worker.execute(job);
    }
}
