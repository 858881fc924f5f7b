package com.norsabex.android.msky.app.module.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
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
 * The baggage allowance form: with no saved search it is prefilled; the search button asks the
 * server (searchflybags); a found allowance is kept as a saved search and the result screen opens
 * with the route's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryFlyBagActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("modflybags").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        android.content.Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.secondaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_community);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchOpensTheResultAndKeepsTheSearch() throws Exception {
        Files.write(new File(data, "searchflybags.json").toPath(),
                "{\"code\":\"0\",\"freeBagInfoCN\":\"2件\"}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagActivity.class);
        QueryFlyBagActivity activity = Robolectric.buildActivity(QueryFlyBagActivity.class, intent).setup().get();

        activity.findViewById(R.id.search_button).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).peekNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(QueryFlyBagResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PEK", next.getStringExtra("startCityCode"));
        assertEquals("LAX", next.getStringExtra("endCityCode"));
        assertEquals("PEK-北京首都-1-LAX-洛杉矶-0-CA-中国国际航空", PreferenceUtils.getString("FLYBAG", null));
    }

    @Test
    public void aRouteGivenByTheCallerIsTheOneKeptAndShown() throws Exception {
        Files.write(new File(data, "searchflybags.json").toPath(),
                "{\"code\":\"0\",\"freeBagInfoCN\":\"2件\"}".getBytes("UTF-8"));
        PreferenceUtils.putString("FLYBAG", "PEK-北京首都-1-LAX-洛杉矶-0-CA-中国国际航空");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFlyBagActivity.class)
                .putExtra("from", "SHA").putExtra("to", "LAX").putExtra("aircorp", "MU").putExtra("cabin", "C");
        QueryFlyBagActivity activity = Robolectric.buildActivity(QueryFlyBagActivity.class, intent).setup().get();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).peekNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals("SHA", next.getStringExtra("startCityCode"));
        assertEquals("MU", next.getStringExtra("aircorpCode"));
        assertEquals("C", next.getStringExtra("cabinCode"));
        assertEquals("SHA-SHA--LAX-洛杉矶-0-MU-MU", PreferenceUtils.getString("FLYBAG", null).split(",")[0]);
    }
}
