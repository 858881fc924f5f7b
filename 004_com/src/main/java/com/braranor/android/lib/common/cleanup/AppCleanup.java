package com.braranor.android.lib.common.cleanup;

import android.app.Activity;

import com.braranor.android.lib.common.config.UmeSystem;

/**
 * What the app gives up when its home screen closes: the running state that UmeSystem keeps.
 */
public class AppCleanup {

    public static void release(Activity activity) {
        UmeSystem.exitSystem();
    }
}
