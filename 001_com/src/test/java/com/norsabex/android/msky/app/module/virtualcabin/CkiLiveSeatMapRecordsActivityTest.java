package com.norsabex.android.msky.app.module.virtualcabin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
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
 * The seat map with the passenger's check-in records (1402032): the records are counted, and tapping
 * the passenger's recorded seat tells whose seat it is.
 */
@RunWith(RobolectricTestRunner.class)
public class CkiLiveSeatMapRecordsActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("seatrecords").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void recordsAreCountedAndTheirSeatTold() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"clazz\":\"Y\",\"isSelfCheckin\":true,"
                + CkiNonSupportActivityTest.SEAT_MAP + ",\"peerList\":[{\"tktNo\":\"7812345678901\",\"coupon\":\"1\","
                + "\"passengerName\":\"张三\",\"selectedSeatNum\":\"12B\"}]}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMapRecordsActivity.class);
        intent.putExtra("Parameter", "{\"flightNo\":\"MU5101\",\"passengerName\":\"张三\",\"tktNo\":\"7812345678901\","
                + "\"coupon\":\"1\",\"mainPassengerInfo\":{\"tktNo\":\"7812345678901\"}}");
        CkiLiveSeatMapRecordsActivity activity =
                Robolectric.buildActivity(CkiLiveSeatMapRecordsActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.seatMapResponse == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.magic_records_count_have) + "1"
                + activity.getString(R.string.magic_records_count_records), activity.recordsBottomShowTv.getText().toString());

        CkiNonSupportActivityTest.tapSeat(activity.sv, 1, 2, 3);
        assertEquals(View.VISIBLE, activity.recordsBottomInfoLl.getVisibility());
        assertEquals("12B", activity.tvSeatNum.getText().toString());
        assertEquals(activity.getString(R.string.magic_records_this) + "张三" + activity.getString(R.string.magic_records_done),
                activity.tvSeatDesc.getText().toString());
    }

    @Test
    public void reservedSeatWithoutRecordsIsTold() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"clazz\":\"Y\",\"isSelfCheckin\":true,"
                + CkiNonSupportActivityTest.SEAT_MAP.replace("\"12A\",\"seatSymbol\":\"*\"", "\"12A\",\"seatSymbol\":\"$\"")
                + "}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMapRecordsActivity.class);
        intent.putExtra("Parameter", "{\"flightNo\":\"MU5101\",\"passengerName\":\"张三\",\"tktNo\":\"7812345678901\","
                + "\"coupon\":\"1\"}");
        CkiLiveSeatMapRecordsActivity activity =
                Robolectric.buildActivity(CkiLiveSeatMapRecordsActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.seatMapResponse == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        CkiNonSupportActivityTest.tapSeat(activity.sv, 1, 1, 3);
        assertEquals("12A", activity.tvSeatNum.getText().toString());
        assertEquals(activity.getString(R.string.magic_seat_this) + activity.getString(R.string.magic_seat_reserved),
                activity.tvSeatDesc.getText().toString());
    }
}
