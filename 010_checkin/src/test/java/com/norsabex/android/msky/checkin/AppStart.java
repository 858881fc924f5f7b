package com.norsabex.android.msky.checkin;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import org.robolectric.RuntimeEnvironment;

/** What MSkyApplication sets up at start and the screens' base reads. */
public final class AppStart {

    private AppStart() {
    }

    public static void init() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        ImageLoaderUtil.initImageLoader(app);
        UmeUtils.init(app);
    }
}
