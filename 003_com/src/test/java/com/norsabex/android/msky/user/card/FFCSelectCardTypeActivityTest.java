package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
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
 * The card type choice, opened as the card list opens it (no extras): it lists the frequent-flyer
 * cards the server supports (pid 1110008) and hides the hotel section when there are none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCSelectCardTypeActivityTest {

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
        data = Files.createTempDirectory("card-types").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheFrequentFlyerCardsAndHidesAnEmptyHotelSection() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1110008.json"))) {
            out.write(("{\"supportFfpCardList\":[{\"title\":\"国航知音\",\"jumpPageId\":1},"
                    + "{\"title\":\"东航万里行\",\"jumpPageId\":1}],\"supportHotelCardList\":[]}").getBytes("UTF-8"));
        }

        FFCSelectCardTypeActivity activity = Robolectric.buildActivity(FFCSelectCardTypeActivity.class).setup().get();
        ListView ffp = (ListView) activity.findViewById(R.id.select_ffp_lv);
        for (int i = 0; i < 200 && ffp.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, ffp.getAdapter().getCount());
        TextView name = (TextView) ffp.getAdapter().getView(1, null, ffp).findViewById(R.id.select_item_name_tv);
        assertEquals("东航万里行", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.select_ffh_lv).getVisibility());
    }
}
