package com.braranor.android.lib.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braranor.android.lib.common.config.UmeConfig;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.standin.ServerStandIn;

/** The point upload service that the splash starts: it sends the stored points (1100021). */
@RunWith(RobolectricTestRunner.class)
public class PointServiceTest {

    private File data;
    private ServerStandIn server;
    private ServiceController<PointService> controller;

    @Before
    public void storePoints() throws Exception {
        data = Files.createTempDirectory("points").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // An installed device (requests of a device without its cUUID wait for the install first).
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        MMKVWrapper.getMultiInstance().putString(UmeConfig.POINT_UPLOAD_INTERVAL, "1");
        MMKVWrapper.getPointInstance().putString("p1", "{\"s\":\"1\",\"t\":\"click\",\"e\":\"home\"}");
        MMKVWrapper.getPointInstance().putString("p2", "{\"s\":\"2\",\"t\":\"click\",\"e\":\"trip\"}");
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private void runFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void sentPointsAreRemovedWhenTheServerTakesThem() throws Exception {
        Files.write(new File(data, "1100021.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        controller = Robolectric.buildService(PointService.class).create();

        for (int i = 0; i < 200 && MMKVWrapper.getPointInstance().getAllKey() != null; i++) {
            runFor(100);
        }
        assertNull(MMKVWrapper.getPointInstance().getAllKey());
    }

    @Test
    public void pointsStayForTheNextRunWhenTheServerRefusesThem() throws Exception {
        Files.write(new File(data, "1100021.json").toPath(), "{\"status\":0}".getBytes("UTF-8"));
        controller = Robolectric.buildService(PointService.class).create();

        runFor(3000);
        assertArrayEquals(new String[] {"p1", "p2"}, MMKVWrapper.getPointInstance().getAllKey());
    }
}
