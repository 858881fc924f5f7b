package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The seat records of a checked-in trip, opened as the trip list opens it (the trip as
 * "Parameter", source 2): the title shows the flight, and the server's cabin (1402032) gives the
 * plane type, the seat count and the seats on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiLiveSeatMapRecordsActivityTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("seatrecords").toFile();
        Files.write(new File(data, "1402032.json").toPath(), ("{\"errCode\":0,\"clazz\":\"Y\",\"planeType\":\"B738\","
                + "\"wholeCabinSeatCount\":2,\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"40A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"40C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}]]]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    private ActivityController<CkiLiveSeatMapRecordsActivity> controller;

    @After
    public void stop() {
        // Closing the screen dismisses its boarding-pass dialog while its receivers are still registered.
        if (controller != null) {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }

    @Test
    public void showsTheCabinOfTheCheckedInTrip() throws Exception {
        CkiLiveSeatMapRecordsActivity activity = open("{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"tktStatus\":\"CHECKED IN\","
                + "\"tktNo\":\"9991234567890\",\"source\":2}");
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);

        assertEquals("B738", title.getPlaneTypeTv().getText().toString());
        assertTrue(title.getPlaneTypeTv().getHeight() > 0 && activity.findViewById(R.id.sv).getHeight() > 0);
        assertEquals("2", title.getSeatCountTv().getText().toString());
        assertNotNull(CabinDataTraversal.getInstance().getSeatInfo(CabinDataTraversal.getInstance().findSeatByNumber("40C")));
    }

    /** A trip whose parameters hide the boarding pass keeps it hidden when the screen comes back (no. 097). */
    @Test
    public void keepsAHiddenBoardingPassHiddenOnResume() throws Exception {
        Files.write(new File(data, "1402032.json").toPath(), ("{\"errCode\":0,\"clazz\":\"Y\",\"planeType\":\"B738\","
                + "\"wholeCabinSeatCount\":2,\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"40A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"40C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}]]]},"
                + "\"cabinOrder\":[\"Y\"],\"cabinStyleMap\":{\"Y\":\"Y\"},"
                + "\"peerList\":[{\"passengerName\":\"张三\",\"tktNo\":\"9991234567890\",\"coupon\":\"1\",\"selectedSeatNum\":\"40A\"}]}")
                .getBytes("UTF-8"));
        CkiLiveSeatMapRecordsActivity activity = open("{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"tktStatus\":\"CHECKED IN\","
                + "\"tktNo\":\"9991234567890\",\"source\":2,\"isHideBoardingPass\":true}");
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);
        assertEquals("B738", title.getPlaneTypeTv().getText().toString());

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getFragmentManager().findFragmentByTag("BoardingCardDialogFragment"));
    }

    private CkiLiveSeatMapRecordsActivity open(String parameter) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMapRecordsActivity.class);
        open.putExtra("Parameter", parameter);
        controller = Robolectric.buildActivity(CkiLiveSeatMapRecordsActivity.class, open).setup();
        CkiTitleBar title = controller.get().findViewById(R.id.cki_title_bar);
        for (int i = 0; i < 200 && title.getPlaneTypeTv().getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return controller.get();
    }
}
