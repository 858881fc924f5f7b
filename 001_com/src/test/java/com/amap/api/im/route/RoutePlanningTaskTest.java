package com.amap.api.im.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.listener.RoutePLanningStatus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Indoor route planning: without a map service key in the manifest no route address can be built,
 * so nothing is requested and the listener hears REQUEST_ERROR.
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
}
