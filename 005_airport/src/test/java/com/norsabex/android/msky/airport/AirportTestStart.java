package com.norsabex.android.msky.airport;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What MSkyApplication sets up at start and the airport screens read (storage, server address, http). */
public final class AirportTestStart {

    private AirportTestStart() {
    }

    public static void init() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
    }

    /** One answer of the server stand-in's data folder. */
    public static void answer(File folder, String id, String json) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, id + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    /** A city of the program's static city table. */
    public static void addCity(String code, String airport, String name) {
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_ISUSE) VALUES (?, ?, ?, 1)",
                new Object[] { code, airport, name });
    }
}
