package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.boarding.CheckSelectSeatInfoActivity;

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
 * The older trip screen, opened from the trip list with the trip ("data"): the trip's detail
 * (200103) adds the seat the server knows and the fellow travellers' names; a checked-in ticket's
 * seat item reads "我的座位" and opens the change-seat screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UmeSystem.setSid("7$key");
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setPmob("13800000000");
        user.setPrealname("张三");
        UmeSystem.userInfo = user;
        UserSession.userInfo = user;
        File data = Files.createTempDirectory("flightinfo").toFile();
        TravelTestStart.answer(data, "200103", "{\"phone\":\"\",\"s2cTravelSub\":{\"pseatnum\":\"32K\",\"pboardinggatenum\":\"A12\"},"
                + "\"s2cGetSameTripMsgStub\":[{\"nickName\":\"Lee\"},{\"nickName\":\"x\",\"nickName2\":\"Wang\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UmeSystem.setSid("");
        UserSession.userInfo = null;
        UmeSystem.userInfo = null;
    }

    @Test
    public void detailFillsSeatAndFellowsAndSeatItemOpensChangeSeat() throws Exception {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPid(41);
        trip.setPflyname("国航");
        trip.setPflynum("CA1234");
        trip.setPflydate("2026-12-20");
        trip.setPbegaddress("PEK");
        trip.setPendaddress("SHA");
        trip.setPflytknum("999-1234567890");
        trip.setPcoupon("1");
        trip.setPflytype("738");
        trip.setPtkstatus("CHECKED IN");
        trip.setPmobcheckin2(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightInfoActivity.class);
        intent.putExtra("data", trip);
        intent.putExtra("fromActivity", "MyTravelFlightsActivity");
        FlightInfoActivity activity = Robolectric.buildActivity(FlightInfoActivity.class, intent).setup().get();
        assertEquals("国航CA1234", ((TextView) activity.findViewById(R.id.tv_fno)).getText().toString());

        TextView seat = (TextView) activity.findViewById(R.id.tv_flight_seat);
        for (int i = 0; i < 200 && !seat.getText().toString().endsWith("32K"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("座位号码\n32K", seat.getText().toString());
        assertEquals("登机口号\nA12", ((TextView) activity.findViewById(R.id.tv_flight_stop)).getText().toString());
        assertEquals("Lee，Wang", ((TextView) activity.findViewById(R.id.tv_same_trip)).getText().toString());

        assertEquals("我的座位", activity.toolBar.getcheckTextView().getText().toString());
        activity.toolBar.getcheckView().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckSelectSeatInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CHECKED IN", next.getStringExtra("tkStatus"));
    }
}
