package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckSelectSeatInfoActivity;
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
 * The seat-selection records, as the passenger list opens them: the server's records (300601) are
 * listed; a tapped record opens the seat screen with its trip and the seat already held.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinRecordActivityTest {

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
        File data = Files.createTempDirectory("ckirecords").toFile();
        Files.write(new File(data, "300601.json").toPath(), ("{\"records\":[{\"passengerName\":\"张三\","
                + "\"tktNo\":\"9991234567890\",\"coupon\":\"1\",\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"seatNo\":\"31A\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheRecordsAndOpensTheSeat() throws Exception {
        CheckinRecordActivity activity = Robolectric.buildActivity(CheckinRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinRecordActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("CA1234", ((TextView) row.findViewById(R.id.checkin_record_flight)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.checkin_record_name)).getText().toString());
        assertEquals("座位 31A", ((TextView) row.findViewById(R.id.checkin_record_seat)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent seat = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckSelectSeatInfoActivity.class.getName(), seat.getComponent().getClassName());
        C2sChangeSeat change = (C2sChangeSeat) seat.getSerializableExtra("c2s");
        assertEquals("9991234567890", change.getTktNum());
        assertEquals("31A", change.getSelectedSeatNum());
    }
}
