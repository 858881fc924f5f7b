package com.norsabex.android.msky.homepage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.c2s.C2sStartup;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The reference data update service, started with the stored timestamps under "time": it asks the
 * server for what changed (1000013), keeps each block with its new timestamp and stops itself, also
 * when the update fails; a start without them stops it at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataUpdateServiceTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        PreferenceData.putMQLong("LAST_UPDATE_NATION_TIMESTAMP", 0L);
        PreferenceData.putMQLong("LAST_UPDATE_CARCITY_TIMESTAMP", 0L);
        File data = Files.createTempDirectory("data-update").toFile();
        Files.write(new File(data, "1000013.json").toPath(), ("{\"nationArray\":{\"lastModifyTime\":1765000000,\"nationList\":[]},"
                + "\"carcityArray\":{\"lastModifyTime\":1765000100,\"carcityList\":[]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keepsTheChangedBlocksAndStops() throws Exception {
        C2sStartup stamps = new C2sStartup();
        stamps.setNationTimeStamp(0);
        stamps.setCarcityTimeStamp(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataUpdateService.class).putExtra("time", stamps);
        ServiceController<DataUpdateService> controller = Robolectric.buildService(DataUpdateService.class, intent).create().startCommand(0, 1);
        DataUpdateService service = controller.get();
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1765000000L, PreferenceData.getMQLong("LAST_UPDATE_NATION_TIMESTAMP", 0L));
        assertEquals(1765000100L, PreferenceData.getMQLong("LAST_UPDATE_CARCITY_TIMESTAMP", 0L));
    }

    @Test
    public void aFailedUpdateStopsToo() throws Exception {
        Files.write(new File(server.getFolder(), "1000013.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":2,\"pmessage\":\"服务繁忙\"}}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataUpdateService.class).putExtra("time", new C2sStartup());
        DataUpdateService service = Robolectric.buildService(DataUpdateService.class, intent).create().startCommand(0, 1).get();
        for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStartWithoutTheStampsStops() {
        // no "time" extra, as when the system starts the service again
        ServiceController<DataUpdateService> controller = Robolectric.buildService(DataUpdateService.class,
                new Intent(RuntimeEnvironment.getApplication(), DataUpdateService.class)).create().startCommand(0, 1);

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
