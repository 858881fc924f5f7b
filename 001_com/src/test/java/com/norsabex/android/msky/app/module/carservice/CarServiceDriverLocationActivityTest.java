package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The driver's position (opened from the car order's details with its "CarServiceParam"): the
 * position is polled (1090026, older requests reach the stand-in as "query"); the driver and the
 * pick-up point are marked on the map and the pick-up point is asked for no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceDriverLocationActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("driver").toFile();
        TravelTestStart.answer(data, "query", "{\"code\":0,\"needRefresh\":1,\"slat\":\"39.90\",\"slng\":\"116.40\","
                + "\"driverLat\":\"39.95\",\"driverLng\":\"116.45\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void marksTheDriverAndThePickUpPoint() throws Exception {
        CarServiceParam order = new CarServiceParam();
        order.setAgentId(3);
        order.setOrderId("C1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceDriverLocationActivity.class);
        intent.putExtra("CarServiceParam", order);
        ActivityController<CarServiceDriverLocationActivity> controller =
                Robolectric.buildActivity(CarServiceDriverLocationActivity.class, intent).setup();
        CarServiceDriverLocationActivity activity = controller.get();
        AMap map = activity.aMap;
        for (int i = 0; i < 200 && map.getMapScreenMarkers().size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(39.95, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(39.90, map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-6);
        assertEquals(0, activity.needStartPlace);
        assertEquals(3, activity.agentId);
        controller.pause().stop().destroy();
    }
}
