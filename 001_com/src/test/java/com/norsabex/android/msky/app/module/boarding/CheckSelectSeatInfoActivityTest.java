package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.R;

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
 * Seat information (older page): the answer of 1400017 shows the seat and, for a supported boarding
 * pass, the code panel in place of the boarding row; the panel opens the boarding pass of the
 * answer's ticket and coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckSelectSeatInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("seatinfo-old").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"passengerInfo\":{\"passengerName\":\"WANG/WU\","
                + "\"paSeatNum\":\"5C\",\"tktNum\":\"7812\",\"coupon\":\"2\"},\"checkinTravelInfo\":{\"fltno\":\"MU5101\"},"
                + "\"boardingPass\":{\"isSupport\":1,\"title\":\"电子登机牌\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheSeatAndOpensTheBoardingPass() throws Exception {
        C2sChangeSeat request = new C2sChangeSeat();
        request.setTktNum("7812");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckSelectSeatInfoActivity.class)
                .putExtra("c2s", request);
        CheckSelectSeatInfoActivity activity = Robolectric.buildActivity(CheckSelectSeatInfoActivity.class, intent).setup().get();
        TextView seat = (TextView) activity.findViewById(R.id.tv_seat_num);
        for (int i = 0; i < 200 && !"5C".equals(seat.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("5C", seat.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_seat_info_2dbarcode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.boarding_layout).getVisibility());
        assertEquals("电子登机牌", ((TextView) activity.findViewById(R.id.tv_boarding_title)).getText().toString());

        activity.findViewById(R.id.selected_seat_info_2dbarcode).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BoardingCardActivityNew.class.getName(), next.getComponent().getClassName());
        C2sBoardingPass pass = (C2sBoardingPass) next.getSerializableExtra("request_data");
        assertEquals("7812", pass.getTktNo());
        assertEquals("2", pass.getCoupon());
    }
}
