package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckIns;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;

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
 * The live seat map of check-in (opened from the check-in information with the trip as
 * "CheckinTravelInfo"): the flight's seat map (1400015) is shown with the passenger's reserved seat
 * taken; "完成" checks the passenger in on that seat (the result page gets the check-in request).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiLiveSeatMapTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("seatmap").toFile();
        TravelTestStart.answer(data, "1400015", "{\"isAllowedChooseSeat\":1,"
                + "\"checkinTravelInfo\":{\"fltno\":\"CA1501\",\"chargeNum\":0},"
                + "\"passengerInfo\":{\"passengerName\":\"张三\",\"tktNum\":\"999-1234567890\",\"coupon\":\"1\","
                + "\"reservedSeatNum\":\"12A\"},"
                + "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"}],[{\"seatNum\":\"12\"},{\"seatNum\":\"12A\",\"seatSymbol\":\"*\"}]]]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheSeatMapAndChecksInOnTheSeat() throws Exception {
        S2cCheckinTravelInfo trip = new S2cCheckinTravelInfo();
        trip.setFltno("CA1501");
        trip.setFlightDate("2026-12-20");
        trip.setTktNo("999-1234567890");
        trip.setPassengerName("张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMap.class);
        intent.putExtra("CheckinTravelInfo", trip);
        intent.putExtra("resource", 1);
        CkiLiveSeatMap map = Robolectric.buildActivity(CkiLiveSeatMap.class, intent).setup().get();
        TextView seat = (TextView) map.findViewById(R.id.seat_map_seat_number);
        for (int i = 0; i < 200 && seat.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("12A", seat.getText().toString());
        assertEquals("CA1501  2026-12-20  ", ((TextView) map.findViewById(R.id.system_cki_flight_info_)).getText().toString());
        View done = map.findViewById(R.id.systemtitle_button_text);
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        Intent result = shadowOf(map).getNextStartedActivity();
        assertEquals(CkiResultActivity.class.getName(), result.getComponent().getClassName());
        C2sPaCheckIns checkin = (C2sPaCheckIns) result.getSerializableExtra("c2s");
        assertEquals("12A", checkin.getC2sPaCheckInMessages()[0].getSelectedSeatNum());
        assertEquals("999-1234567890", checkin.getC2sPaCheckInMessages()[0].getTktNo());
    }
}
