package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The flight records of a card, opened from the card's detail ("airlinecode", "ffpno"): the
 * server's flights (1101074) are counted and listed with their route and mileage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCMileageListActivityTest {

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
        File data = Files.createTempDirectory("mileage").toFile();
        Files.write(new File(data, "1101074.json").toPath(), ("{\"list\":[{\"flightNo\":\"CA1234\",\"flightDate\":\"2026-11-02\","
                + "\"deptName\":\"北京\",\"destName\":\"上海\",\"mileage\":\"1088\",\"classType\":\"Y\"},"
                + "{\"flightNo\":\"CA1235\",\"flightDate\":\"2026-11-05\",\"deptName\":\"上海\",\"destName\":\"北京\","
                + "\"mileage\":\"1088\",\"classType\":\"Y\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheCardsFlights() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FFCMileageListActivity.class);
        open.putExtra("airlinecode", "CA");
        open.putExtra("ffpno", "CA001234567");
        FFCMileageListActivity activity = Robolectric.buildActivity(FFCMileageListActivity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.mileage_listview);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("总航段数：2", ((TextView) activity.findViewById(R.id.mileage_num)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("CA1235", ((TextView) row.findViewById(R.id.flight_no)).getText().toString());
        assertEquals("上海", ((TextView) row.findViewById(R.id.src)).getText().toString());
        assertEquals("1088", ((TextView) row.findViewById(R.id.flight_miles)).getText().toString());
    }
}
