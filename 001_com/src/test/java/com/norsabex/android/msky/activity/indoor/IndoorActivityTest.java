package com.norsabex.android.msky.activity.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.ShadowZoomButtonsController;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.map.PoiListOverlay;
import com.norsabex.android.msky.util.map.MapDataManager;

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
import org.robolectric.annotation.Config;
import org.osmdroid.views.MapView;

import server.standin.ServerStandIn;

/**
 * The indoor map, opened with airport, terminal, floor and the terminal's floors: the floor's hot points
 * (300187) are stored and the facility button shows; it opens the category list, and the sub-category
 * picked there is shown on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowZoomButtonsController.class)
public class IndoorActivityTest {

    private ServerStandIn server;

    static void freshStore() throws Exception {
        java.lang.reflect.Field instance = MapDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        freshStore();
        File data = Files.createTempDirectory("indoor").toFile();
        TravelTestStart.answer(data, "300187", "{\"hotPoints\":[{\"name\":\"A01\",\"kind\":\"登机口\",\"x\":116.59,\"y\":40.08},"
                + "{\"name\":\"洗手间\",\"kind\":\"洗手间\",\"x\":116.6,\"y\":40.07}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void loadsTheFloorsPointsAndShowsThePickedOnes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorActivity.class);
        intent.putExtra("airportCode", "PEK");
        intent.putExtra("terminal", "T3");
        intent.putExtra("floor", "F2");
        intent.putExtra("floors", new String[] {"F1", "F2"});
        IndoorActivity activity = Robolectric.buildActivity(IndoorActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.systemTitle.rightButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.systemTitle.rightButton.getVisibility());
        assertTrue(MapDataManager.getInstance().hasTable("PEK", "T3", "F2"));
        assertEquals(2, activity.poiList.size());

        activity.systemTitle.rightButton.performClick();
        Intent categories = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndoorCategoryActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals("F2", categories.getStringExtra("floor"));

        activity.onActivityResult(3, 99, new Intent().putExtra("subcategory", "A01"));
        MapView map = (MapView) activity.findViewById(R.id.map);
        PoiListOverlay shown = (PoiListOverlay) map.getOverlayManager().get(0);
        assertEquals(1, shown.getPois().size());
        assertEquals("A01", shown.getPois().get(0).getName());
    }
}
