package com.norsabex.android.msky.activity.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;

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

import server.standin.ServerStandIn;

/**
 * The older baggage allowance search: with a destination picked, the search (200116) opens the
 * program's result screen with the answer and the form's texts, and the search is kept first
 * among the recent ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryFlyBagActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("flybag").toFile();
        TravelTestStart.answer(data, "200116", "{\"code\":\"0\",\"freeBagInfoCN\":\"免费行李额 23公斤\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void searchOpensTheResultAndKeepsTheSearch() throws Exception {
        QueryFlyBagActivity activity = Robolectric.buildActivity(QueryFlyBagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagActivity.class)).setup().get();
        CityData city = new CityData();
        city.setCityCode("SHA");
        city.setCityName("上海");
        city.setIscivil("1");
        // the destination picked in the city list (request 4)
        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("city", city));

        activity.findViewById(R.id.search_bag).performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(QueryFlyBagResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("免费行李额 23公斤", ((S2cFlybags) opened.getSerializableExtra("s2cFlybags")).getFreeBagInfoCN());
        assertEquals("上海", opened.getStringExtra("end_city"));
        assertEquals("SHA", opened.getStringExtra("endCityCode"));
        assertEquals("CA", opened.getStringExtra("aircorpCode"));
        assertTrue(PreferenceData.getMQCString("FLYBAG", "").startsWith("PEK-北京首都-1-SHA-上海-1-CA-"));
    }
}
