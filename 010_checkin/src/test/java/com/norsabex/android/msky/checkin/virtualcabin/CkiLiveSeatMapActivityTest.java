package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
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
 * The live seat map of a trip open for check-in, opened as the trip list opens it
 * ("CheckInTravelInfo", "resource" 0, "source" 2): the server's seat map (1400015) gives the plane
 * type and seat count in the title, and its seats are found on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiLiveSeatMapActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ChatDbManager.getInstance().init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("liveseatmap").toFile();
        Files.write(new File(data, "1400015.json").toPath(), ("{\"errCode\":0,\"planeType\":\"A330\","
                + "\"wholeCabinSeatCount\":2,\"passengerInfo\":{\"passengerName\":\"张三\",\"tktNo\":\"9991234567890\"},"
                + "\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"31A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"31C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}]]]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheSeatMapOfTheTrip() throws Exception {
        S2cCheckInTravelInfo trip = new S2cCheckInTravelInfo();
        trip.setTkStatus("OPEN FOR USE");
        trip.setFltno("CA1234");
        trip.setFlightDate("2026-12-20");
        trip.setDeptCode("PEK");
        trip.setDestCode("SHA");
        trip.setTktNo("9991234567890");
        trip.setCoupon("1");
        trip.setPassengerName("张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMapActivity.class);
        open.putExtra("source", 2);
        open.putExtra("CheckInTravelInfo", trip);
        open.putExtra("resource", 0);
        CkiLiveSeatMapActivity activity = Robolectric.buildActivity(CkiLiveSeatMapActivity.class, open).setup().get();
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);
        for (int i = 0; i < 200 && title.getPlaneTypeTv().getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("A330", title.getPlaneTypeTv().getText().toString());
        assertEquals("2", title.getSeatCountTv().getText().toString());
        assertNotNull(CabinDataTraversal.getInstance().getSeatInfo(CabinDataTraversal.getInstance().findSeatByNumber("31A")));
    }
}
