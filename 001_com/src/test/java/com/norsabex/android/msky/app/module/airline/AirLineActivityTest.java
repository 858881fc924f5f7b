package com.norsabex.android.msky.app.module.airline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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

import server.standin.ServerStandIn;

/**
 * The airline list (100038, getaircorplist): one row an airline; opened with an airline's code it
 * goes straight on to that airline's details.
 */
@RunWith(RobolectricTestRunner.class)
public class AirLineActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("aircorp").toFile();
        Files.write(new File(data, "getaircorplist.json").toPath(), ("{\"parray\":["
                + "{\"pcode\":\"CA\",\"pname\":\"中国国际航空\"},{\"pcode\":\"MU\",\"pname\":\"东方航空\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsAirlinesAndOpensTheOneAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirLineActivity.class);
        intent.putExtra("airLineCode", "MU");
        AirLineActivity activity = Robolectric.buildActivity(AirLineActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.aircorp_list_listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirlineDetailContainerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MU", detail.getStringExtra("aircorp_code"));
        assertEquals("东方航空", detail.getStringExtra("aircorp_name"));
    }
}
