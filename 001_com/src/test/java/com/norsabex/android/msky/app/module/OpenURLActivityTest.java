package com.norsabex.android.msky.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.BusinessTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module link screen: a link's "type" picks the screen it opens (with the link's values), and
 * the link screen closes. A link of this device's type names a page by id: the page registry
 * (res/xml/components.xml) gives its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenURLActivityTest {

    private static OpenURLActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), OpenURLActivity.class);
        return Robolectric.buildActivity(OpenURLActivity.class, intent).setup().get();
    }

    @Test
    public void linkTypeOpensItsScreen() {
        BusinessTestStart.init();

        OpenURLActivity trip = open("msky://open?type=trip");
        assertEquals(UmeClass.BOARDING_CARD, shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trip.isFinishing());

        OpenURLActivity flight = open("msky://open?type=flightdynamic&flightNo=CA1501&date=2026-12-15");
        Intent home = shadowOf(flight).getNextStartedActivity();
        assertEquals(UmeClass.HOME_CONTAINER, home.getComponent().getClassName());
        assertEquals("CA1501", home.getStringExtra("flightNo"));
        assertEquals("2026-12-15", home.getStringExtra("date"));
        assertTrue(flight.isFinishing());
    }

    @Test
    public void aPageLinkOpensTheScreenOfThePage() {
        BusinessTestStart.init();

        OpenURLActivity link = open("msky://open?type=" + Build.DEVICE + "&ju=103001&pm=pm-1");
        Intent page = shadowOf(link).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.airport.indoormap.AirportIndoorMapActivity", page.getComponent().getClassName());
        assertEquals("pm-1", page.getStringExtra("Parameter"));
        assertTrue(link.isFinishing());
    }
}
