package com.norsabex.android.msky.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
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
 * The airport notices, opened by Airport.gotoAirportNotice with the airport's code:
 * it lists the notices the server returns for that airport (pid 1150001), or shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortNoticeTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("airport-notice").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AirPortNotice open(String notices) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1150001.json"))) {
            out.write(notices.getBytes("UTF-8"));
        }
        // As the flight's punctuality page opens it for its departure airport.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Airport.gotoAirportNotice(caller, "PEK");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(UmeClass.AIRPORT_NOTICE, intent.getComponent().getClassName());
        AirPortNotice activity = Robolectric.buildActivity(AirPortNotice.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_airport_notice);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void listsTheAirportsNotices() throws Exception {
        AirPortNotice activity = open("{\"weatherInfo\":[{\"time\":\"12-14 08:00\",\"title\":\"大雾\",\"content\":\"能见度低，航班可能延误\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.lv_airport_notice);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("大雾", ((TextView) row.findViewById(R.id.tv_flightnum)).getText().toString());
        assertEquals("能见度低，航班可能延误", ((TextView) row.findViewById(R.id.tv_flighttxt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_null_data).getVisibility());
    }

    @Test
    public void noNoticesShowTheEmptyState() throws Exception {
        AirPortNotice activity = open("{\"weatherInfo\":[]}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_null_data).getVisibility());
    }
}
