package com.norsabex.android.msky.app.common.util.multidownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.constant.AppState;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The older installer download: the update's apk is fetched in three ranged parts into one file, then the installer opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private HttpServer server;
    private final byte[] apk = new byte[7003];

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 17);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            byte[] body = apk;
            if (range != null) {
                String[] ends = range.substring("bytes=".length()).split("-");
                body = Arrays.copyOfRange(apk, Integer.parseInt(ends[0]), Integer.parseInt(ends[1]) + 1);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppState.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
        AppState.downloadStatus = 0;
    }

    @After
    public void stop() {
        server.stop(0);
        AppState.updateUrl = null;
    }

    @Test
    public void downloadsTheUpdateInPartsAndOpensTheInstaller() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        for (int i = 0; i < 200 && AppState.downloadStatus != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, AppState.downloadStatus);
        assertArrayEquals(apk, Files.readAllBytes(service.apkFile.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anUpdateDownloadedBeforeOpensTheInstallerAtOnce() throws Exception {
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        for (int i = 0; i < 200 && AppState.downloadStatus != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get().downloadThread.join();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aSecondStartDuringTheDownloadLetsItFinish() throws Exception {
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        controller.get().downloadThread.join();
        controller.startCommand(0, 2);
        for (int i = 0; i < 200 && AppState.downloadStatus != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, AppState.downloadStatus);
    }
}
