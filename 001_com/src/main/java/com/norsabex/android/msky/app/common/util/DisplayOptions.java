package com.norsabex.android.msky.app.common.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norsabex.android.msky.util.ImageOptionsUtil;

/**
 * The picture display options of the app.module screens: the program's default options
 * (ImageOptionsUtil), under the names these screens use.
 */
public class DisplayOptions extends ImageOptionsUtil {

    public static DisplayImageOptions getDefault() {
        return getDefaultOptions();
    }
}
