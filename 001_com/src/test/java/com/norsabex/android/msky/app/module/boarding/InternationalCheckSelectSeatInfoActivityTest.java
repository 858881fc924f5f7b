package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;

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
 * International seat information of a check-in (1402009): passenger, seat, card type and flight are
 * shown; the boarding row opens nothing without boarding pass data; the passenger row opens the
 * passenger details with the check-in id and the answer's passenger information, marked complete.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalCheckSelectSeatInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("intlseatinfo").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"passengerName\":\"LI/LEI\",\"seatNo\":\"12C\","
                + "\"ffpType\":\"CX\",\"flightNo\":\"CX101\",\"apiInfo\":\"{\\\"passport\\\":\\\"E1\\\"}\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheSeatAndOpensThePassengerDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalCheckSelectSeatInfoActivity.class)
                .putExtra("checkinId", "CK9");
        InternationalCheckSelectSeatInfoActivity activity =
                Robolectric.buildActivity(InternationalCheckSelectSeatInfoActivity.class, intent).setup().get();
        TextView seat = (TextView) activity.findViewById(R.id.tv_seat_num);
        for (int i = 0; i < 200 && !"12C".equals(seat.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("12C", seat.getText().toString());
        assertEquals("LI/LEI", ((TextView) activity.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertEquals("CX101", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());

        // no domestic check-in info on this page: the boarding row opens nothing
        activity.findViewById(R.id.boarding_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.rl_psg_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CheckInfoPassengerDetailActivity.class.getName(), next.getComponent().getClassName());
        InternationalCheckInParam param = (InternationalCheckInParam) next.getSerializableExtra("InternationalCheckInParam");
        assertEquals("CK9", param.getCheckinId());
        assertEquals("{\"passport\":\"E1\"}", param.getPassengerInfoJson());
        assertEquals(1, param.getPsgInfoType());
    }
}
