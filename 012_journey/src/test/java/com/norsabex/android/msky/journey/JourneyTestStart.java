package com.norsabex.android.msky.journey;

import android.app.Application;
import android.os.Environment;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What MSkyApplication sets up at start and the trip screens read (storage, server address, http). */
public final class JourneyTestStart {

    private JourneyTestStart() {
    }

    public static void init() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeUtils.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An initialised device, so requests go out at once.
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    /**
     * One answer of the server stand-in's data folder. The older requests (OkHttpWrapper) all post
     * to the server's "query" address, so their answer is filed under "query".
     */
    public static void answer(File folder, String id, String json) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, id + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
