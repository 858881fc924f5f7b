package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The cabin of a flight whose check-in is not open yet, opened with the trip as "Parameter": the
 * title shows the flight, and the server's cabin (1402036) gives the plane type, seat count and
 * the seats on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CkiNonSupportActivityTest {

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
        data = Files.createTempDirectory("nonsupport").toFile();
        Files.write(new File(data, "1402036.json").toPath(), ("{\"errCode\":0,\"clazz\":\"Y\",\"planeType\":\"A320\","
                + "\"wholeCabinSeatCount\":2,\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"12A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"12C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}]]]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCabinOfTheFlight() throws Exception {
        CkiNonSupportActivity activity = open("{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"tktNo\":\"9991234567890\","
                + "\"cabin\":\"Y\"}");
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);

        assertEquals("A320", title.getPlaneTypeTv().getText().toString());
        assertEquals("2", title.getSeatCountTv().getText().toString());
        assertNotNull(CabinDataTraversal.getInstance().getSeatInfo(CabinDataTraversal.getInstance().findSeatByNumber("12C")));
    }

    /** A booked companion whose ticket number the server leaves out is counted beside the unbooked passenger (no. 098). */
    @Test
    public void countsACompanionBookedWithoutATicketNumber() throws Exception {
        Files.write(new File(data, "1402036.json").toPath(), ("{\"errCode\":0,\"clazz\":\"Y\",\"planeType\":\"A320\","
                + "\"wholeCabinSeatCount\":2,\"wholeSeatMap\":{\"Y\":[[[{\"seatNum\":\"12A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"12C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}]]]},"
                + "\"cabinOrder\":[\"Y\"],\"cabinStyleMap\":{\"Y\":\"Y\"},"
                + "\"bookList\":[{\"bookId\":\"B1\",\"passengerName\":\"李四\",\"seatNo\":\"12C\"}]}").getBytes("UTF-8"));
        CkiNonSupportActivity activity = open("{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"tktNo\":\"9991234567890\","
                + "\"cabin\":\"Y\",\"bookSeat\":true}");
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);

        assertEquals("A320", title.getPlaneTypeTv().getText().toString());
        assertEquals("(1)", ((TextView) activity.findViewById(R.id.tv_record_num)).getText().toString());
    }

    private CkiNonSupportActivity open(String parameter) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiNonSupportActivity.class);
        open.putExtra("Parameter", parameter);
        CkiNonSupportActivity activity = Robolectric.buildActivity(CkiNonSupportActivity.class, open).setup().get();
        CkiTitleBar title = activity.findViewById(R.id.cki_title_bar);
        for (int i = 0; i < 200 && title.getPlaneTypeTv().getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }
}
