package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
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
 * A chosen seat, opened from the seat-selection records with the record as "c2s": the server's
 * check-in (1400017) gives the passenger, the seat, the flight and the attention text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckSelectSeatInfoActivityTest {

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
        File data = Files.createTempDirectory("seatinfo").toFile();
        Files.write(new File(data, "1400017.json").toPath(), ("{\"errCode\":0,\"attention\":\"请于起飞前45分钟到达登机口\","
                + "\"passengerInfo\":{\"passengerName\":\"张三\",\"paSeatNum\":\"31A\"},"
                + "\"checkinTravelInfo\":{\"fltno\":\"CA1234\",\"flightDate\":\"2026-12-20\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheChosenSeat() throws Exception {
        C2sChangeSeat record = new C2sChangeSeat();
        record.setTktNum("9991234567890");
        record.setCoupon("1");
        record.setFlightNo("CA1234");
        record.setSelectedSeatNum("31A");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckSelectSeatInfoActivity.class);
        open.putExtra("c2s", record);
        CheckSelectSeatInfoActivity activity = Robolectric.buildActivity(CheckSelectSeatInfoActivity.class, open)
                .setup().get();
        TextView name = activity.findViewById(R.id.tv_passenger_name);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("张三", name.getText().toString());
        assertEquals("31A", ((TextView) activity.findViewById(R.id.tv_seat_num)).getText().toString());
        assertEquals("CA1234", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
    }
}
