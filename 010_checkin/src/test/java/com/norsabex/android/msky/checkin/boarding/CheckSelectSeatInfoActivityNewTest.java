package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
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
 * The seat information of a checked-in ticket ("c2s", "tkStatus" CHECKED IN): the server's
 * check-in (1400017) gives the passenger and seat; when it allows a change, "change seat" opens
 * the live seat map with the request carrying the server's seat and name. (The older request
 * posts to the server's "query" address, so its answer is filed under "query".)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckSelectSeatInfoActivityNewTest {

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
        // An initialised device, so the older requests (OkHttpWrapper) go out at once.
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        File data = Files.createTempDirectory("seatinfonew").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"isAllowedModifySeat\":1,"
                + "\"passengerInfo\":{\"passengerName\":\"李四\",\"paSeatNum\":\"32C\"},"
                + "\"checkinTravelInfo\":{\"fltno\":\"CA1234\",\"flightDate\":\"2026-12-20\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheSeatAndOpensTheSeatMapToChangeIt() throws Exception {
        C2sChangeSeat record = new C2sChangeSeat();
        record.setTktNum("9991234567890");
        record.setCoupon("1");
        record.setFlightNo("CA1234");
        record.setSelectedSeatNum("31A");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckSelectSeatInfoActivityNew.class);
        open.putExtra("c2s", record);
        open.putExtra("tkStatus", "checked in");
        CheckSelectSeatInfoActivityNew activity = Robolectric.buildActivity(CheckSelectSeatInfoActivityNew.class, open)
                .setup().get();
        TextView seat = activity.findViewById(R.id.tv_seat_num);
        for (int i = 0; i < 200 && seat.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("32C", seat.getText().toString());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_change_seat).isEnabled());

        activity.findViewById(R.id.btn_change_seat).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CkiLiveSeatMap.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("resource", 0));
        C2sChangeSeat sent = (C2sChangeSeat) next.getSerializableExtra("c2sSeatInfo");
        assertEquals("32C", sent.getSelectedSeatNum());
        assertEquals("李四", sent.getPassengerName());
    }
}
