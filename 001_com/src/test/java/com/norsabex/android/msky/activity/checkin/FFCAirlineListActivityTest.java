package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The older frequent-flyer airline picker: the server's airlines (1101001) are listed as
 * "code name"; a tapped one goes back to the caller with its code, name and verification flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCAirlineListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ffcairlines").toFile();
        TravelTestStart.answer(data, "1101001", "{\"supportFFPAirlines\":["
                + "{\"airlineCode\":\"CA\",\"airlineName\":\"国航\"},"
                + "{\"airlineCode\":\"MU\",\"airlineName\":\"东航\",\"ifNeedVeriCode\":1}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsAirlinesAndHandsTheTappedOneBack() throws Exception {
        FFCAirlineListActivity activity = Robolectric.buildActivity(FFCAirlineListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FFCAirlineListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.air_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("MU 东航", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        shadowOf(list).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("MU", shadow.getResultIntent().getStringExtra("code"));
        assertEquals("东航", shadow.getResultIntent().getStringExtra("name"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("ifneed", 0));
    }
}
