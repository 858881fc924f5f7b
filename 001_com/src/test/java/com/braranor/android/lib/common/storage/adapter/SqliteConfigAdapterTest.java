package com.braranor.android.lib.common.storage.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The config table's two ids: the device's cUUID (saved with the install's answer) and the "uuid"
 * key each read back their own value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqliteConfigAdapterTest {

    @After
    public void forget() {
        SqliteConfigAdapter.updateUUID("");
        SqliteConfigAdapter.updateClientidAndXmpppw(-1, "", "");
    }

    @Test
    public void eachIdReadsBackItsOwnValue() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);

        SqliteConfigAdapter.updateClientidAndXmpppw(7, "device-c", "pw");
        SqliteConfigAdapter.updateUUID("user-u");
        assertEquals("device-c", SqliteConfigAdapter.getcUUID());
        assertEquals("user-u", SqliteConfigAdapter.getUUID());
    }
}
