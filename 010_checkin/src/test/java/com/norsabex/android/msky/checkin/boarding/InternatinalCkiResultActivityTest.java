package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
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
 * International check-in result, opened by InternationalSeatMap with the check-in request as
 * "c2scheckin": the server's result (1402006) lists each segment's passengers and the notices, and
 * the result is broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternatinalCkiResultActivityTest {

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
        File data = Files.createTempDirectory("intlresult").toFile();
        Files.write(new File(data, "1402006.json").toPath(), ("{\"errCode\":0,\"notices\":[\"请提前到达\",\"携带护照\"],"
                + "\"segmentSeatInfoList\":[{\"flightNo\":\"CA981\",\"flightDate\":\"2026-12-20\",\"passengerList\":["
                + "{\"passengerName\":\"ZHANG/SAN\",\"seatNumber\":\"31A\",\"isCheckedIn\":true},"
                + "{\"passengerName\":\"LI/SI\",\"seatNumber\":\"31B\",\"isCheckedIn\":true}]}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsCheckedInPassengersAndNotices() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InternatinalCkiResultActivity.class);
        open.putExtra("c2scheckin", new C2sInternationalCheckIns());
        open.putExtra("current", 1);
        InternatinalCkiResultActivity activity =
                Robolectric.buildActivity(InternatinalCkiResultActivity.class, open).setup().get();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        for (int i = 0; i < 200 && container.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, container.getChildCount());
        assertEquals(2, ((ListView) container.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_result_tips).getVisibility());
        assertEquals("请提前到达\n携带护照\n", ((TextView) activity.findViewById(R.id.tv_check_tips)).getText().toString());
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= "com.braranor.boardingResult".equals(sent.getAction());
        }
        assertTrue(broadcast);
    }
}
