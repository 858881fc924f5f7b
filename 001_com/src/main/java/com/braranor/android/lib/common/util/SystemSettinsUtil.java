package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen settings of a screen's own window.
 */
public class SystemSettinsUtil {

    /** Lights the screen's window at brightness (0 to 255) while it is shown, e.g. for a code to be scanned. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
