package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The POI map, opened with a search answer as "data": it centres on the answer's info point, shows
 * one item per POI and puts the focus on the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemizedOverlayDemoTest {

    @Test
    public void showsEachPoiAndFocusesTheFirst() {
        S2cMapBarByKeyType answer = new Gson().fromJson("{\"pinfox\":\"116.25\",\"pinfoy\":\"40.5\","
                + "\"pinfoscale\":\"11\",\"parray\":[{\"pitemname\":\"T3航站楼\",\"pitemx\":\"116.5\","
                + "\"pitemy\":\"40.25\"},{\"pitemname\":\"停车场\",\"pitemx\":\"116.75\",\"pitemy\":\"40.0\"}]}",
                S2cMapBarByKeyType.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemizedOverlayDemo.class)
                .putExtra("data", answer).putExtra("index", 1);

        ItemizedOverlayDemo demo = Robolectric.buildActivity(ItemizedOverlayDemo.class, intent).setup().get();

        assertEquals("40500000,116250000", demo.centerPoint.toString());
        List<Object> layers = demo.mapView.getOverlays();
        assertEquals(2, layers.size());
        DrawableOverlay poiLayer = (DrawableOverlay) layers.get(0);
        assertNotNull(poiLayer.getItem(1));
        assertNull(poiLayer.getItem(2));
        assertSame(poiLayer.getItem(0), demo.itemOverlay.focusedItem);
        assertSame(demo.itemOverlay, layers.get(1));
    }
}
