package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
 * The frequent-flyer airline list (opened from the card list): the server's airlines (1050030) are
 * listed, an added one marked; tapping one not yet added opens the card form for that airline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFPAirlineListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        File data = Files.createTempDirectory("ffpairlines").toFile();
        TravelTestStart.answer(data, "1050030", "{\"supportFFPAirlines\":["
                + "{\"airlineCode\":\"CA\",\"airlineName\":\"国航\",\"added\":true},"
                + "{\"airlineCode\":\"MU\",\"airlineName\":\"东航\",\"ifNeedPwd\":1,\"added\":false}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsAirlinesAndTapOpensCardForm() throws Exception {
        FFPAirlineListActivity activity = Robolectric.buildActivity(FFPAirlineListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FFPAirlineListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.chooseairline_listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_added).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_added).getVisibility());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFCCardAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FFPAirlineListActivity", next.getStringExtra("from"));
        assertEquals("MU", ((S2cSupportFFPAirline) next.getSerializableExtra("ffpAirlineItem")).getAirlineCode());
    }
}
