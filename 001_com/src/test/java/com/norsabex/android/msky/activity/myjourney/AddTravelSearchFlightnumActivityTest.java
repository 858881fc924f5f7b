package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.journey.myjourney.AddTravelDetailsActivity;
import com.norsabex.android.msky.util.CommonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding a trip by flight number (1011012): an empty number is refused; one found flight opens the
 * trip details with it (checkflag 0) and the ticket number of the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelSearchFlightnumActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("flightnum").toFile();
        Files.write(new File(data, "1011012.json").toPath(), ("{\"status\":2,\"isSuccess\":true,\"tktNum\":\"9991234567890\","
                + "\"pflystatus\":[{\"pflycode\":\"CA1501\",\"pcity1\":\"PEK\",\"pcity2\":\"SHA\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void oneFoundFlightOpensTheTripDetails() throws Exception {
        AddTravelSearchFlightnumActivity activity = Robolectric.buildActivity(AddTravelSearchFlightnumActivity.class)
                .setup().get();
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请填写航班号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.flight_num)).setText("ca1501");
        activity.findViewById(R.id.btn_search).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AddTravelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("checkflag", -1));
        assertEquals("9991234567890", next.getStringExtra("tktnum"));
        assertEquals("CA1501", ((S2cSearchFlyByCode) next.getSerializableExtra("data")).getPflycode());
    }

    @Test
    public void withoutAPickedDateThePnrPageGetsTheSearchedDate() {
        AddTravelSearchFlightnumActivity activity = Robolectric.buildActivity(AddTravelSearchFlightnumActivity.class)
                .setup().get();
        ((EditText) activity.findViewById(R.id.flight_num)).setText("ca1501");
        activity.openPnrPage(null);

        assertEquals(CommonUtil.getTodayDate(), shadowOf(activity).getNextStartedActivity().getStringExtra("flightdate"));
    }
}
