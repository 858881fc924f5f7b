package com.norsabex.android.msky.checkin.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinLayout;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatRectCalculator;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatWidthCalculator;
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
        String edge = "{\"seatNum\":\"\",\"seatSymbol\":\" \",\"seatType\":\"Z\"}";
        Files.write(new File(data, "1400015.json").toPath(), ("{\"errCode\":0,\"planeType\":\"A330\","
                + "\"wholeCabinSeatCount\":2,\"passengerInfo\":{\"passengerName\":\"张三\",\"tktNo\":\"9991234567890\"},"
                + "\"bigCabin\":\"Y\",\"cabinOrder\":[\"Y\"],\"cabinStyleMap\":{\"Y\":\"Y\"},"
                + "\"wholeSeatMap\":{\"Y\":[[[" + edge + ",{\"seatNum\":\"31A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"31\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"31C\",\"seatSymbol\":\"*\",\"seatType\":\"C\"}," + edge + "],"
                + "[" + edge + ",{\"seatNum\":\"32A\",\"seatSymbol\":\"*\",\"seatType\":\"A\"},"
                + "{\"seatNum\":\"32\",\"seatSymbol\":\"=\",\"seatType\":\"Z\"},"
                + "{\"seatNum\":\"32C\",\"seatSymbol\":\"*\",\"seatType\":\"A\"}," + edge + "]]]}}").getBytes("UTF-8"));
        Files.write(new File(data, "1400016.json").toPath(), ("{\"successList\":[{\"tktNo\":\"9991234567890\","
                + "\"coupon\":\"1\",\"passengerName\":\"张三\",\"tktStatus\":\"CHECKED IN\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheSeatMapOfTheTrip() throws Exception {
        CkiTitleBar title = open().findViewById(R.id.cki_title_bar);
        assertEquals("A330", title.getPlaneTypeTv().getText().toString());
        assertEquals("2", title.getSeatCountTv().getText().toString());
        assertNotNull(CabinDataTraversal.getInstance().getSeatInfo(CabinDataTraversal.getInstance().findSeatByNumber("31A")));
    }

    @Test
    public void aTappedSeatIsThePassengersAndTheCheckInIsSent() throws Exception {
        CkiLiveSeatMapActivity activity = open();
        CkiAllCabinView cabin = activity.findViewById(R.id.sv);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cabin.getHeight() > 0 && activity.findViewById(R.id.submit_check_in_btn).getHeight() > 0);
        SeatPositionDesc seat = CabinDataTraversal.getInstance().findSeatByNumber("32A");
        Rect rect = SeatRectCalculator.getInstance(activity)
                .getSeatRect(seat, CabinLayout.getInstance(activity).getSymbolRect(seat.getCabinKey(), true));
        float x = rect.exactCenterX() - cabin.getScrollX();
        float y = rect.exactCenterY() - cabin.getScrollY();
        cabin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        cabin.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("32A", SeatManager.getInstance().getSeatNumOf(SeatManager.getInstance().getFirstPerson()));

        activity.findViewById(R.id.submit_check_in_btn).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bt_next).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CheckInfoResultActivity.class.getName(), next.getComponent().getClassName());
        S2cCheckInfo answer = (S2cCheckInfo) next.getSerializableExtra("S2cCheckInfo");
        assertEquals("9991234567890", answer.getSuccessList().get(0).getTktNo());
    }

    @Test
    public void theCabinIsAsTallAsItsSeatRows() throws Exception {
        open();
        CabinDataTraversal seats = CabinDataTraversal.getInstance();
        SeatPositionDesc row31 = seats.findSeatByNumber("31A");
        SeatWidthCalculator widths = SeatWidthCalculator.getInstance();
        float rowHeight = widths.getStartPosition(seats.findSeatByNumber("32A")) - widths.getStartPosition(row31);
        assertEquals(2 * rowHeight, widths.getLeftSum(row31), 0.01f);
    }

    private CkiLiveSeatMapActivity open() throws Exception {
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
        return activity;
    }
}
