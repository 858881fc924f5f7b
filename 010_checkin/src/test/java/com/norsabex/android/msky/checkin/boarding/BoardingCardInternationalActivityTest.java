package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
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
 * International boarding pass, opened from the check-in records with "checkinId": the pass the
 * server sends (1402009) is shown; an error answer leaves the card empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCardInternationalActivityTest {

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
        data = Files.createTempDirectory("intlpass").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private BoardingCardInternationalActivity openAndWait() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BoardingCardInternationalActivity.class);
        open.putExtra("checkinId", "CK1");
        BoardingCardInternationalActivity activity =
                Robolectric.buildActivity(BoardingCardInternationalActivity.class, open).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static String text(BoardingCardInternationalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePassOfTheCheckIn() throws Exception {
        Files.write(new File(data, "1402009.json").toPath(), ("{\"errCode\":0,\"passengerName\":\"ZHANG/SAN\","
                + "\"boardingPass\":{\"boardingPassInfo\":{\"boardingPassNum\":\"BP042\",\"cabinDesc\":\"经济舱\","
                + "\"flightNo\":\"CA981\",\"seatNumber\":\"31A\",\"deptCode\":\"PEK\",\"destCode\":\"JFK\"}}}")
                .getBytes("UTF-8"));
        BoardingCardInternationalActivity activity = openAndWait();

        assertEquals("ZHANG/SAN", text(activity, R.id.name_with_title_tv));
        assertEquals("BP042", text(activity, R.id.boarding_pass_no_tv));
        assertEquals("经济舱", text(activity, R.id.cabin_tv));
        assertEquals("CA981", text(activity, R.id.flight_no_tv));
        assertEquals("31A", text(activity, R.id.seat_number_tv));
        assertEquals("PEK", text(activity, R.id.dept_code_tv));
    }

    @Test
    public void errorAnswerLeavesTheCardEmpty() throws Exception {
        Files.write(new File(data, "1402009.json").toPath(),
                "{\"errCode\":1,\"errMsg\":\"no pass\",\"passengerName\":\"ZHANG/SAN\"}".getBytes("UTF-8"));
        BoardingCardInternationalActivity activity = openAndWait();

        assertEquals("", text(activity, R.id.name_with_title_tv));
    }
}
