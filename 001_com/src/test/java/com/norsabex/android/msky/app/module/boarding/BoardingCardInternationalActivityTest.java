package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * International boarding pass of a check-in (1402009, version 2.0): flight, seat, pass number and
 * passenger are shown; changing the seat opens the live seat map (resource 2) with the pass's seat.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardingCardInternationalActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("intlpass").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"passengerName\":\"LI/LEI\","
                + "\"isAllowedModifySeat\":1,\"boardingPass\":{\"boardingPassStyle\":{},\"boardingPassInfo\":"
                + "{\"flightNo\":\"CX101\",\"seatNumber\":\"12C\",\"boardingPassNum\":\"007\"}}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;

        // ButterKnife's click debouncing is static: a click of an earlier test may have left it off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsThePassAndChangesTheSeat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingCardInternationalActivity.class)
                .putExtra("checkinId", "CK9");
        BoardingCardInternationalActivity activity =
                Robolectric.buildActivity(BoardingCardInternationalActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.pass == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("CX101", activity.flightNoTv.getText().toString());
        assertEquals("12C", activity.seatNumberTv.getText().toString());
        assertEquals("007", activity.boardingPassNoTv.getText().toString());
        assertEquals("LI/LEI", activity.nameWithTitleTv.getText().toString());

        activity.findViewById(R.id.btn_change_seat).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CkiLiveSeatMap.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("resource", 0));
        assertEquals("12C", ((C2sChangeSeat) next.getSerializableExtra("c2sSeatInfo")).getSelectedSeatNum());
    }
}
