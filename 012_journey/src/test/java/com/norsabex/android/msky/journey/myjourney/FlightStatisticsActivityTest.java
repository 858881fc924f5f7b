package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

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
 * The trip statistics, opened as the trip list opens UmeClass.SCHEDULE ("filterDataMap"): the
 * server's statistics (1011033) give the ranking, the airlines and the countries, each in its card
 * on the screen. (Its taps open
 * pages through UmeRouter's page table, an encoded asset the build does not hold: not tested.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightStatisticsActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("flightstatistics").toFile();
        JourneyTestStart.answer(data, "1011033", "{\"beyondInfo\":{\"bottomDesc\":\"2026年飞行超过85%的用户\",\"percentNum\":85},"
                + "\"airCompanyCounts\":[{\"airCompanyName\":\"国航\",\"countNum\":5},{\"airCompanyName\":\"东航\",\"countNum\":2}],"
                + "\"stateSignIn\":{\"priviewInfo\":{\"countryCount\":3,\"signResultDesc\":\"去过3个国家\"},"
                + "\"detailInfo\":{\"timeSelected\":\"2026\"}}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheStatistics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, ArrayList<String>> filter = new HashMap<>();
        filter.put("DomesticAircorp", new ArrayList<>(Arrays.asList("CA")));
        Intent open = new Intent().setClassName(app, UmeClass.SCHEDULE).putExtra("filterDataMap", filter);
        FlightStatisticsActivity activity = Robolectric.buildActivity(FlightStatisticsActivity.class, open).setup().get();
        TextView global = activity.findViewById(R.id.tv_global_subtitle);
        for (int i = 0; i < 200 && global.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("去过3个国家", global.getText().toString());
        assertEquals("2026年飞行超过85%的用户", ((TextView) activity.findViewById(R.id.tv_date_range)).getText().toString());
        assertEquals("最多搭乘TOP2", ((TextView) activity.findViewById(R.id.tv_top_five_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.ll_card_header).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.ll_global).getHeight() > 0);
    }
}
