package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TabHost;

import com.norsabex.android.msky.activity.TravelTestStart;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The airport tabs (opened from a flight's page with "toAirPortInOut"): overview, map and telephone
 * tabs, the map tab shown at once, the overview label greyed while another tab is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportTabhostTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("airporttabs").toFile());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void opensOnTheMapTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTabhost.class);
        intent.putExtra("toAirPortInOut", true);
        AirportTabhost activity = Robolectric.buildActivity(AirportTabhost.class, intent).setup().get();
        TabHost tabs = activity.getTabHost();

        assertNotNull(shadowOf(tabs).getSpecByTag("机场概况"));
        assertNotNull(shadowOf(tabs).getSpecByTag("机场电话"));
        assertEquals(AirportDetailActivity.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("机场电话"))
                .getContentAsIntent().getComponent().getClassName());
        assertEquals("机场地图", tabs.getCurrentTabTag());
        assertEquals(Color.parseColor("#666666"), activity.overviewLabel.getCurrentTextColor());

        tabs.setCurrentTab(0);
        assertEquals(Color.parseColor("#59a91a"), activity.overviewLabel.getCurrentTextColor());
    }
}
