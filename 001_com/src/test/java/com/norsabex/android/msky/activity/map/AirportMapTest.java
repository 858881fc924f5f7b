package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportxy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The airport map, opened with the airport's position as "data": the map centres on it (py as the
 * first coordinate, px as the second), the airport layer holds it and the pin is set on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportMapTest {

    @Test
    public void centresOnTheAirportAndPinsIt() {
        S2cAirportxy airport = new Gson().fromJson(
                "{\"px\":\"116.25\",\"py\":\"40.5\",\"pscale\":\"12\"}", S2cAirportxy.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportMap.class)
                .putExtra("data", airport).putExtra("index", 0);

        AirportMap map = Robolectric.buildActivity(AirportMap.class, intent).setup().get();

        assertEquals("40500000,116250000", map.centerPoint.toString());
        List<Object> layers = map.mapView.getOverlays();
        assertEquals(2, layers.size());
        IconOverlay airportLayer = (IconOverlay) layers.get(0);
        assertNotNull(airportLayer.getItem(0));
        assertSame(airportLayer.getItem(0), map.markerOverlay.markedItem);
        assertSame(map.markerOverlay, layers.get(1));
    }

    @Test
    public void opensWithoutTheAirportsData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportMap.class).putExtra("index", 0);

        AirportMap map = Robolectric.buildActivity(AirportMap.class, intent).setup().get();

        assertNull(map.markerOverlay.markedItem);
    }
}
