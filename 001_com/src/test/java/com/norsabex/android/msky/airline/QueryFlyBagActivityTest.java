package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.UmeClass;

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
 * The baggage allowance query, opened by UmeClass.QUERY_FLY_BAG with a route as Airline.queryBag
 * does: the search runs at once; a found allowance (code "0") is kept as a saved search and its
 * result screen opens; any other answer opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryFlyBagActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("flybags").toFile();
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

    private static QueryFlyBagActivity open() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.QUERY_FLY_BAG);
        intent.putExtra("from", "PEK");
        intent.putExtra("to", "LAX");
        intent.putExtra("aircorp", "CA");
        intent.putExtra("cabin", "Y");
        return Robolectric.buildActivity(QueryFlyBagActivity.class, intent).setup().get();
    }

    private static Intent waitForStart(QueryFlyBagActivity activity) throws Exception {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void aFoundAllowanceIsSavedAndItsResultOpens() throws Exception {
        Files.write(new File(data, "searchflybags.json").toPath(),
                "{\"code\":\"0\",\"freeBagInfoCN\":\"2件\"}".getBytes("UTF-8"));

        QueryFlyBagActivity activity = open();
        Intent next = waitForStart(activity);

        assertNotNull(next);
        assertEquals(QueryFlyBagResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CA", next.getStringExtra("aircorpCode"));
        assertEquals("PEK-北京首都-1-LAX-洛杉矶-0-CA-中国国际航空", PreferenceStorage.getString("FLYBAG", null));
    }

    @Test
    public void anAnswerWithoutAllowanceOpensNothing() throws Exception {
        Files.write(new File(data, "searchflybags.json").toPath(), "{\"code\":\"1\"}".getBytes("UTF-8"));

        QueryFlyBagActivity activity = open();
        Intent next = waitForStart(activity);

        assertNull(next);
        assertNull(PreferenceStorage.getString("FLYBAG", null));
    }
}
