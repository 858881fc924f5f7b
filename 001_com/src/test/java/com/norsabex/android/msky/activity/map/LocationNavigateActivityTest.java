package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.google.gson.Gson;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The map service: a network position asks for the city there (100058); the centre button then
 * opens the nearby list with the city and position; the list's answer is shown as a POI layer, the
 * 列表 button shows it as a list, and the POI chosen there is put on the map with its number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationNavigateActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("mapservice").toFile();
        TravelTestStart.answer(data, "100058", "{\"pcity\":\"北京\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void positionCityNearbyListAndChosenPoi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationNavigateActivity map = Robolectric.buildActivity(LocationNavigateActivity.class,
                new Intent(app, LocationNavigateActivity.class)).setup().get();

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(116.5);
        here.setLatitude(40.25);
        map.networkListener.onLocationChanged(here);
        assertEquals("40250000,116500000", map.center.toString());
        for (int i = 0; i < 200 && map.cityInfo == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("北京", map.cityInfo.getPcity());

        map.findViewById(R.id.MapOverlayCenter).performClick();
        ShadowActivity.IntentForResult nearby = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(LocationListActivityNew.class.getName(), nearby.intent.getComponent().getClassName());
        assertEquals("北京", nearby.intent.getStringExtra("cityname"));
        assertEquals(116.5, nearby.intent.getDoubleExtra("x", 0), 0);

        S2cMapBarByKeyType answer = new Gson().fromJson("{\"pinfoscale\":\"14\",\"parray\":["
                + "{\"pitemname\":\"T3餐厅\",\"pitemx\":\"116.6\",\"pitemy\":\"40.05\",\"pitemtel\":\"010-1\"},"
                + "{\"pitemname\":\"T3停车场\",\"pitemx\":\"116.75\",\"pitemy\":\"40.0\",\"pitemtel\":\"010-2\"}]}",
                S2cMapBarByKeyType.class);
        Bundle list = new Bundle();
        list.putSerializable("data", answer);
        list.putSerializable("request", new C2sMapbarnear());
        shadowOf(map).receiveResult(nearby.intent, Activity.RESULT_OK, new Intent().putExtra("list", list));
        assertSame(map.nearbyOverlay, map.mapView.getOverlays().get(map.mapView.getOverlays().size() - 1));
        assertEquals(View.VISIBLE, map.findViewById(R.id.btnInfo).getVisibility());

        map.findViewById(R.id.btnInfo).performClick();
        ShadowActivity.IntentForResult shown = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(MapLocationDataListActivity.class.getName(), shown.intent.getComponent().getClassName());
        assertEquals(2, shown.requestCode);
        shadowOf(map).receiveResult(shown.intent, Activity.RESULT_OK, new Intent().putExtra("index", 1));
        assertSame(map.nearbyOverlay.getPoiItem(1), map.locationOverlay.items.get(0));
        assertEquals("010-2", map.locationOverlay.phones.get(0));
        assertNotNull(map.poiItems);
    }
}
