package com.norsabex.android.msky.activity;

import android.app.Application;
import android.os.Environment;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What MSkyApplication sets up at start and the older travel screens read (storage, server address, http). */
public final class TravelTestStart {

    private TravelTestStart() {
    }

    public static void init() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        // SqliteActivityAdapter and StaticDataCitycodeAdapter keep the database handle they found when
        // their class was loaded; an earlier test in this JVM may have loaded them with its database.
        try {
            for (Class<?> adapter : new Class<?>[] { SqliteActivityAdapter.class, StaticDataCitycodeAdapter.class }) {
                java.lang.reflect.Field db = adapter.getDeclaredField("sqliteDb");
                db.setAccessible(true);
                db.set(null, UmeDbHelper.getDb());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        // The older screens' own settings (AppInitializer opens them at start).
        PreferenceData.init(app);
        // The session of this run (AppInitializer sets it at start; the older screens close without it).
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An initialised device, so requests go out at once.
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    /** One answer of the server stand-in's data folder, filed under the request's id. */
    public static void answer(File folder, String id, String json) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, id + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
