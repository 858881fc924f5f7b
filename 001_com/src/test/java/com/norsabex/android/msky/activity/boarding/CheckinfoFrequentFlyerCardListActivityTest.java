package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import server.standin.ServerStandIn;

/**
 * The card type chooser, opened by the check-in card form with "airline": the server's card types
 * (300602) are listed and the tapped one goes back as "frequentFlyerCard".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinfoFrequentFlyerCardListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ffptypes").toFile();
        TravelTestStart.answer(data, "300602", "{\"ffps\":["
                + "{\"airline\":\"CA\",\"ffpDesc\":\"国航知音卡\"},{\"airline\":\"MU\",\"ffpDesc\":\"\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void tappedCardTypeGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinfoFrequentFlyerCardListActivity.class);
        intent.putExtra("airline", "CA");
        CheckinfoFrequentFlyerCardListActivity activity =
                Robolectric.buildActivity(CheckinfoFrequentFlyerCardListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("CA  国航知音卡",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("MU", ((TextView) second.findViewById(R.id.text)).getText().toString());

        second.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("MU", shadowOf(activity).getResultIntent().getStringExtra("frequentFlyerCard"));
    }
}
