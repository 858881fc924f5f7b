package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * The live seat map opened from the seat information to change a seat ("resource" 2,
 * "c2sSeatInfo"): the server's seat map (1400015) marks the passenger's seat and names it under
 * the map; "done" and "next" in the confirmation hand the check-in on to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiLiveSeatMapTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ckiliveseatmap").toFile();
        Files.write(new File(data, "1400001.json").toPath(), "{\"errCode\":0}".getBytes("UTF-8"));
        Files.write(new File(data, "1400015.json").toPath(), ("{\"errCode\":0,\"isAllowedChooseSeat\":1,"
                + "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"},{\"seatNum\":\"C\"}],"
                + "[{\"seatNum\":\"31\"},{\"seatNum\":\"31A\",\"seatSymbol\":\"*\"},{\"seatNum\":\"31C\",\"seatSymbol\":\"*\"}]]],"
                + "\"checkinTravelInfo\":{\"fltno\":\"CA1234\",\"flightDate\":\"2026-12-20\"},"
                + "\"passengerInfo\":{\"passengerName\":\"李四\",\"tktNum\":\"9991234567890\",\"coupon\":\"1\","
                + "\"paSeatNum\":\"31C\",\"reservedSeatNum\":\"31C\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsThePassengersSeatAndHandsTheCheckInOn() throws Exception {
        C2sChangeSeat seat = new C2sChangeSeat();
        seat.setTktNum("9991234567890");
        seat.setCoupon("1");
        seat.setFlightNo("CA1234");
        seat.setFlightDate("2026-12-20");
        seat.setSelectedSeatNum("31A");
        seat.setPassengerName("李四");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMap.class);
        open.putExtra("resource", 2);
        open.putExtra("c2sSeatInfo", seat);
        CkiLiveSeatMap activity = Robolectric.buildActivity(CkiLiveSeatMap.class, open).setup().get();
        TextView name = activity.findViewById(R.id.name);
        for (int i = 0; i < 200 && !"1 李四 31C".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("1 李四 31C", name.getText().toString());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(confirm);
        confirm.getContentView().findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CkiResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("resource", 0));
        assertEquals("31C", ((C2sChangeSeat) next.getSerializableExtra("c2sChangeSeat")).getSelectedSeatNum());
    }

    @Test
    public void removingAPassengerNamesTheOneWhoStays() throws Exception {
        S2cCheckInTravelInfo travel = new S2cCheckInTravelInfo();
        travel.setFltno("CA1234");
        travel.setFlightDate("2026-12-20");
        travel.setTktNo("9991234567890");
        travel.setCoupon("1");
        travel.setPassengerName("李四");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMap.class);
        open.putExtra("CheckInTravelInfo", travel);
        CkiLiveSeatMap activity = Robolectric.buildActivity(CkiLiveSeatMap.class, open).setup().get();
        TextView name = activity.findViewById(R.id.name);
        for (int i = 0; i < 200 && !"1 李四 31C".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        S2cPassengerInfo peer = new S2cPassengerInfo();
        peer.setPassengerName("王五");
        peer.setTktNum("9990000000001");
        peer.setCoupon("1");
        activity.onActivityResult(99, Activity.RESULT_OK, new Intent().putExtra("people", peer));
        assertEquals("2 王五 未值机", name.getText().toString());

        activity.onDeleteClicked(0);
        assertEquals("1 王五 未值机", name.getText().toString());
    }
}
