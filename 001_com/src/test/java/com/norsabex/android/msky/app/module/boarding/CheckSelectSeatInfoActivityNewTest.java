package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.CkiLiveSeatMap;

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

import server.standin.ServerStandIn;

/**
 * Seat information of a checked-in ticket: the answer of 1400017 shows passenger, seat and flight;
 * the change-seat button opens the live seat map (resource 2) with the answer's seat and name.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckSelectSeatInfoActivityNewTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("seatinfo").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"isAllowedModifySeat\":1,"
                + "\"passengerInfo\":{\"passengerName\":\"ZHANG/SAN\",\"paSeatNum\":\"32A\",\"tktNum\":\"7811\",\"coupon\":\"1\"},"
                + "\"checkinTravelInfo\":{\"fltno\":\"CA1234\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheSeatAndChangesItOnTheLiveMap() throws Exception {
        C2sChangeSeat request = new C2sChangeSeat();
        request.setTktNum("7811");
        request.setFlightNo("CA1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckSelectSeatInfoActivityNew.class)
                .putExtra("c2s", request)
                .putExtra("tkStatus", "CHECKED IN");
        CheckSelectSeatInfoActivityNew activity = Robolectric.buildActivity(CheckSelectSeatInfoActivityNew.class, intent).setup().get();
        TextView seat = (TextView) activity.findViewById(R.id.tv_seat_num);
        for (int i = 0; i < 200 && !"32A".equals(seat.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("32A", seat.getText().toString());
        assertEquals("ZHANG/SAN", ((TextView) activity.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertEquals("CA1234", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());

        assertTrue(activity.findViewById(R.id.btn_change_seat).isEnabled());
        activity.findViewById(R.id.btn_change_seat).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CkiLiveSeatMap.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("resource", 0));
        C2sChangeSeat sent = (C2sChangeSeat) next.getSerializableExtra("c2sSeatInfo");
        assertEquals("32A", sent.getSelectedSeatNum());
        assertEquals("ZHANG/SAN", sent.getPassengerName());
    }
}
