package com.amap.api.im.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.listener.RoutePLanningStatus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * Indoor route planning: without a map service key in the manifest no route address can be built,
 * so nothing is requested and the listener hears REQUEST_ERROR. A route answer without routes is an
 * unknown error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutePlanningTaskTest {

    private RoutePLanningStatus failure;
    private String route;

    @Test
    public void withoutKeyPlanningFailsAsRequestError() throws Exception {
        new RoutePlanningTask(RuntimeEnvironment.getApplication(), new IMRoutePlanningListener() {
            @Override
            public void onPlanningSuccess(String routeData) {
                route = routeData;
            }

            @Override
            public void onPlanningFailure(RoutePLanningStatus status) {
                failure = status;
            }
        }).execute("POI_TO_POI", "LBS", "gate-1", "gate-2");
        for (int i = 0; i < 200 && failure == null && route == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals(RoutePLanningStatus.REQUEST_ERROR, failure);
        assertNull(route);
    }

    @Test
    public void aRouteAnswerWithoutRoutesIsAnUnknownError() throws Exception {
        File data = Files.createTempDirectory("route").toFile();
        Files.write(new File(data, "route.envelope.json").toPath(), "{\"route\":[]}".getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            DataDownloader downloader = new DataDownloader(RuntimeEnvironment.getApplication(), null,
                    DataRequest.RequestType.ROUTE_PLANNING);
            downloader.download("http://127.0.0.1:" + ServerStandIn.DEFAULT_PORT + "/route", false);

            assertEquals(RoutePLanningStatus.UNKNOW_ERROR, downloader.getRouteStatus());
        } finally {
            server.stop();
        }
    }
}
