package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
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
 * Seat of an international check-in, opened from the check-in records with "checkinId": the
 * server's check-in (1402009) is shown, and the passenger row opens the read-only passenger details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternationalCheckSelectSeatInfoActivityTest {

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
        File data = Files.createTempDirectory("intlseat").toFile();
        Files.write(new File(data, "1402009.json").toPath(), ("{\"errCode\":0,\"passengerName\":\"ZHANG/SAN\","
                + "\"seatNo\":\"31A\",\"ffpType\":\"CA\",\"flightNo\":\"CA981\",\"apiInfo\":\"{\\\"surname\\\":\\\"ZHANG\\\"}\"}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCheckInAndOpensThePassengerDetails() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InternationalCheckSelectSeatInfoActivity.class);
        open.putExtra("checkinId", "CK1");
        InternationalCheckSelectSeatInfoActivity activity =
                Robolectric.buildActivity(InternationalCheckSelectSeatInfoActivity.class, open).setup().get();
        TextView seat = (TextView) activity.findViewById(R.id.tv_seat_num);
        for (int i = 0; i < 200 && seat.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("31A", seat.getText().toString());
        assertEquals("ZHANG/SAN", ((TextView) activity.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertEquals("CA981", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());

        activity.findViewById(R.id.rl_psg_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoPassengerDetailActivity.class.getName(), next.getComponent().getClassName());
        InternationalCheckInParam param = (InternationalCheckInParam) next.getSerializableExtra("InternationalCheckInParam");
        assertEquals("CK1", param.getCheckinId());
        assertEquals("{\"surname\":\"ZHANG\"}", param.getPassengerInfoJson());
    }
}
