package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Seat selection trips of a passenger (300002): the trips are listed; a tapped trip offers single
 * seat selection (the airline check-in page with the trip and its boarding pass request) or the
 * live seat map of the trip.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinfoListActvityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("ckitravels").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"s2cCheckinTravelInfo\":[{\"tktNo\":\"7812345678901\","
                + "\"coupon\":\"1\",\"fltno\":\"CZ3101\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"CAN\",\"destCode\":\"PEK\","
                + "\"airline\":\"CZ\",\"passengerName\":\"张三\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tappedTripOffersSingleAndLiveSeatSelection() throws Exception {
        S2cFavoritePeople passenger = new S2cFavoritePeople();
        passenger.setCertNo("440100199001010011");
        passenger.setUserMobile("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinfoListActvity.class);
        intent.putExtra("passenger", passenger);
        CheckinfoListActvity activity = Robolectric.buildActivity(CheckinfoListActvity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getCount());
        ShadowActivity shadow = shadowOf(activity);

        shadowOf(list).performItemClick(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.account_settings_upload_local_get).performClick();
        Intent single = shadow.getNextStartedActivity();
        assertEquals(BoardingActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("CZ3101", single.getStringExtra("flightNo"));
        assertEquals("13800000000", single.getStringExtra("mobile"));
        assertEquals(2, single.getIntExtra("type", 0));
        assertEquals("7812345678901", ((C2sBoardingPass) single.getSerializableExtra("request_data")).getTktNo());

        shadowOf(list).performItemClick(0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.account_settings_uploaddismiss_button).performClick();
        ShadowActivity.IntentForResult live = shadow.getNextStartedActivityForResult();
        assertEquals(CkiLiveSeatMap.class.getName(), live.intent.getComponent().getClassName());
        assertEquals(6025, live.requestCode);
        assertEquals("CZ3101", ((S2cCheckInTravelInfo) live.intent.getSerializableExtra("CheckInTravelInfo")).getFltno());
    }
}
