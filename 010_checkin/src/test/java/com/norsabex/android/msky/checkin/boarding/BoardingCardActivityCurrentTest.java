package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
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
 * The boarding card of a checked-in trip, opened as the check-in records open it ("request_data",
 * "flydate"): the server's card (a request without pid, which the stand-in files under its base
 * path "hxt") gives the flight, the passenger, the seat and the gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCardActivityCurrentTest {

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
        File data = Files.createTempDirectory("boardingcurrent").toFile();
        Files.write(new File(data, "hxt.json").toPath(), ("{\"errCode\":0,"
                + "\"checkinTravelInfo\":{\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\",\"bdGate\":\"12\"},"
                + "\"passengerInfo\":{\"passengerName\":\"张三\",\"seatNo\":\"31A\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheBoardingCardOfTheTrip() throws Exception {
        C2sBoardingPass pass = new C2sBoardingPass();
        pass.setTktNo("9991234567890");
        pass.setCoupon("1");
        pass.setSource(2);
        pass.setFlightNo("CA1234");
        pass.setFlightDate("2026-12-20");
        pass.setPassengerName("张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BoardingCardActivityCurrent.class);
        open.putExtra("request_data", pass);
        open.putExtra("flydate", "2026-12-20");
        BoardingCardActivityCurrent activity = Robolectric.buildActivity(BoardingCardActivityCurrent.class, open)
                .setup().get();
        TextView seat = activity.findViewById(R.id.tv_content3);
        for (int i = 0; i < 200 && !"31A".contentEquals(seat.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("31A", seat.getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_content1)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_content22)).getText().toString());
    }

    @Test
    public void cancellingAForeignCheckInCarriesItsCheckinId() throws Exception {
        Files.write(new File(server.getFolder(), "hxt.json").toPath(), ("{\"errCode\":0,\"isAllowedCancel\":1,"
                + "\"checkinTravelInfo\":{\"flightNo\":\"CA1234\",\"isForeign\":true,\"isNeedSMSCode\":true},"
                + "\"passengerInfo\":{\"passengerName\":\"张三\",\"seatNo\":\"31A\"}}").getBytes("UTF-8"));
        C2sBoardingPass pass = new C2sBoardingPass();
        pass.setTktNo("9991234567890");
        pass.setCoupon("1");
        pass.setCheckinId("CK42");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BoardingCardActivityCurrent.class);
        open.putExtra("request_data", pass);
        BoardingCardActivityCurrent activity = Robolectric.buildActivity(BoardingCardActivityCurrent.class, open)
                .setup().get();
        TextView seat = activity.findViewById(R.id.tv_content3);
        for (int i = 0; i < 200 && !"31A".contentEquals(seat.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        activity.findViewById(R.id.btn_cancel_seat).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (!ValidatePhoneNumberActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("CK42", ((InternationalCheckInParam) started
                .getSerializableExtra("InternationalCheckInParam")).getCheckinId());
    }
}
