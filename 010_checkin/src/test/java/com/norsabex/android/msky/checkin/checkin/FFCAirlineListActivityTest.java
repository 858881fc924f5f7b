package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Frequent-flyer airline picker, opened for a result by FFCCardAddActivity: the server's airlines
 * (1101001) are listed and the tapped one is handed back as code, name and "ifneed".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCAirlineListActivityTest {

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
        File data = Files.createTempDirectory("ffcairlines").toFile();
        Files.write(new File(data, "1101001.json").toPath(), ("{\"supportFFPAirlines\":["
                + "{\"airlineCode\":\"CA\",\"airlineName\":\"国航\",\"ifNeedVeriCode\":0},"
                + "{\"airlineCode\":\"MU\",\"airlineName\":\"东航\",\"ifNeedVeriCode\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsAirlinesAndReturnsTheTappedOne() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FFCAirlineListActivity.class);
        FFCAirlineListActivity activity = Robolectric.buildActivity(FFCAirlineListActivity.class, open).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("MU 东航", row.getText().toString());

        list.performItemClick(row, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("MU", shadow.getResultIntent().getStringExtra("code"));
        assertEquals("东航", shadow.getResultIntent().getStringExtra("name"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("ifneed", -1));
    }
}
