package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;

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
 * The airline list, opened by UmeClass.AIRLINE: it lists the server's airlines (getaircorplist);
 * a row opens the airline's detail screen; an airLineCode extra that no airline has closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AirLineActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("aircorps").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.secondaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_community);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Files.write(new File(data, "getaircorplist.json").toPath(),
                ("{\"parray\":[{\"pname\":\"国航\",\"pcode\":\"CA\"},{\"pname\":\"东航\",\"pcode\":\"MU\"}]}")
                        .getBytes("UTF-8"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AirLineActivity open(String airLineCode) {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRLINE);
        if (airLineCode != null) {
            intent.putExtra("airLineCode", airLineCode);
        }
        return Robolectric.buildActivity(AirLineActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheAirlinesAndARowOpensItsDetail() throws Exception {
        AirLineActivity activity = open(null);
        final ListView list = (ListView) activity.findViewById(R.id.aircorp_list_listview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.AIRLINE_DETAIL, next.getComponent().getClassName());
        assertEquals("MU", next.getStringExtra("aircorp_code"));
    }

    @Test
    public void anUnknownAirlineCodeClosesTheList() throws Exception {
        final AirLineActivity activity = open("ZZ");
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }
}
