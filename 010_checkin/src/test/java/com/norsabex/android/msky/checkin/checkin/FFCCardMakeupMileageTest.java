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
import com.braranor.android.lib.common.s2c.S2cGetFFP;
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
 * Mileage make-up of a card, opened from the card's detail with "ffpitem": the flights the server
 * can add (1101073) are listed and the no-flight note is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCCardMakeupMileageTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("makeup").toFile();
        Files.write(new File(data, "1101073.json").toPath(), ("{\"list\":[{\"flightNo\":\"CA1501\",\"flightDate\":\"2026-10-01\","
                + "\"deptName\":\"北京\",\"destName\":\"上海\",\"mileage\":\"1088\",\"classType\":\"Y\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheFlightsToMakeUp() throws Exception {
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpNo("CA001234567");
        card.setFfpAirlineCode("CA");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FFCCardMakeupMileage.class);
        open.putExtra("ffpitem", card);
        FFCCardMakeupMileage activity = Robolectric.buildActivity(FFCCardMakeupMileage.class, open).setup().get();
        ListView list = activity.findViewById(R.id.auto_mileage_lv);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.auto_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_auto_ll).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("CA1501", ((TextView) row.findViewById(R.id.flight_no)).getText().toString());
    }

    @Test
    public void aReplyWithoutFlightsShowsTheNoFlightNote() throws Exception {
        Files.write(new File(data, "1101073.json").toPath(), "{}".getBytes("UTF-8"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FFCCardMakeupMileage.class);
        open.putExtra("ffpitem", new S2cGetFFP());
        FFCCardMakeupMileage activity = Robolectric.buildActivity(FFCCardMakeupMileage.class, open).setup().get();
        ListView list = activity.findViewById(R.id.auto_mileage_lv);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_auto_ll).getVisibility());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
