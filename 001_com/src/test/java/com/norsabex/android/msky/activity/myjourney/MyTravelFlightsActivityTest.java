package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.adapter.TravelListAdapter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older "my trips" screen: it asks the server for the user's trips (200132), keeps them on
 * the phone and lists a trip still to fly under the planned trips; a tapped trip opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTravelFlightsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        if (UmeSystem.userInfo == null) {
            UmeSystem.userInfo = new UserInfo();
        }
        File data = Files.createTempDirectory("mytrips").toFile();
        TravelTestStart.answer(data, "200132", "{\"authstatus\":1,\"ptripstat\":{\"tripamount\":3,\"tripopenamount\":1},"
                + "\"ptraveldata\":[{\"pid\":11,\"pflynum\":\"CA1501\",\"pflydate\":\"2027-01-10\",\"pflybegtime\":\"08:00\","
                + "\"pflyendtime\":\"10:10\",\"pflytknum\":\"9991234567890\",\"ptkstatus\":\"OPEN FOR USE\",\"location\":1,"
                + "\"visible\":1,\"deptDateTz\":\"2027-01-10\",\"deptTimeTz\":\"08:00\",\"destDateTz\":\"2027-01-10\","
                + "\"destTimeTz\":\"10:10\",\"destFlightDate\":\"2027-01-10\",\"pmodifytime\":1000}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheServersTripToFly() throws Exception {
        MyTravelFlightsActivity activity = Robolectric.buildActivity(MyTravelFlightsActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.plannedTrips.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, activity.plannedTrips.size());
        assertEquals(0, activity.completedTrips.size());
        View row = activity.adapter.getChildView(TravelListAdapter.GROUP_PLANNED, 0, true, null, null);
        assertTrue(((TextView) row.findViewById(R.id.travel_item_flight)).getText().toString().endsWith("CA1501"));
        assertEquals("2027-01-10", ((TextView) row.findViewById(R.id.travel_item_date)).getText().toString());
        assertEquals("08:00 - 10:10", ((TextView) row.findViewById(R.id.travel_item_time)).getText().toString());

        // The trip tapped opens its details with the trip.
        new TravelChildClickListener(activity).onChildClick(null, row, TravelListAdapter.GROUP_PLANNED, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("CA1501", ((S2cTravelSub) details.getSerializableExtra("data")).getPflynum());
    }
}
