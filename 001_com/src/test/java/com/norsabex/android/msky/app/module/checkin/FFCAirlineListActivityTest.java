package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Frequent-flyer airline picker, opened for a result by FFCCardAddActivity: the server's airlines
 * (1101001) are listed and the tapped one is handed back as code, name and "ifneed".
 */
@RunWith(RobolectricTestRunner.class)
public class FFCAirlineListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("airlines").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"supportFFPAirlines\":["
                + "{\"airlineCode\":\"CA\",\"airlineName\":\"国航\",\"ifNeedVeriCode\":0},"
                + "{\"airlineCode\":\"MU\",\"airlineName\":\"东航\",\"ifNeedVeriCode\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsAirlinesAndReturnsTheTappedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCAirlineListActivity.class);
        FFCAirlineListActivity activity = Robolectric.buildActivity(FFCAirlineListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("CA 国航", row.getText().toString());

        list.performItemClick(row, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("CA", shadow.getResultIntent().getStringExtra("code"));
        assertEquals("国航", shadow.getResultIntent().getStringExtra("name"));
        assertEquals(0, shadow.getResultIntent().getIntExtra("ifneed", -1));
    }
}
