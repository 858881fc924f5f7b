package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.standin.ServerStandIn;

/**
 * Module airline list (1050030, head/body answer): only airlines with function ids "1" are listed;
 * a tap opens their card types, and a card type opens the add-card page for that airline.
 */
@RunWith(RobolectricTestRunner.class)
public class FFPAirlineListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("ffpairlines").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listedAirlineLeadsToItsAddCardPage() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"head\":{\"code\":[1,2,3,0,0,0]},\"body\":{"
                + "\"s2cSupportFFPAirline\":[{\"airlineCode\":\"MU\",\"airlineName\":\"东方航空\",\"functionIDs\":\"1\"},"
                + "{\"airlineCode\":\"CA\",\"airlineName\":\"国航\",\"functionIDs\":\"1,2\"}]}}").getBytes("UTF-8"));
        FFPAirlineListActivity activity = Robolectric.buildActivity(FFPAirlineListActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.airlines.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFPCardTypeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MU", ((S2cSupportFFPAirline) next.getSerializableExtra("s2cSupportFFPAirline")).getAirlineCode());

        FFPCardTypeListActivity types = Robolectric.buildActivity(FFPCardTypeListActivity.class, next).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.listview);
        assertEquals(1, typeList.getAdapter().getCount());
        typeList.performItemClick(null, 0, 0);
        Intent add = shadowOf(types).getNextStartedActivity();
        assertEquals(FFCCardAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("FFPAirlineListActivity", add.getStringExtra("from"));
        assertEquals("MU", ((S2cSupportFFPAirline) add.getSerializableExtra("ffpAirlineItem")).getAirlineCode());
    }
}
