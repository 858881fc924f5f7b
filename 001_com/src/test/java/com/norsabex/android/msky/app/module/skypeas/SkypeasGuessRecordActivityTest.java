package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;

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
 * Guess records, opened from the guess-the-delay center: the opened tab loads the user's guess
 * records (1102021) into its list.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasGuessRecordActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("records").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"hasNextPage\":0,\"guessRecord\":["
                + "{\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-01\",\"peasChange\":\"+100\"},"
                + "{\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-02\",\"peasChange\":\"-50\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void showsTheGuessRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessRecordActivity.class);
        intent.putExtra("currentItem", 0);
        SkypeasGuessRecordActivity activity =
                Robolectric.buildActivity(SkypeasGuessRecordActivity.class, intent).setup().get();
        SkypeasRecordFragment guesses = (SkypeasRecordFragment)
                ((android.support.v4.app.FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(0);
        ListView list = guesses.listView.getRefreshableView();
        for (int i = 0; i < 200 && rows(list) == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, rows(list));
    }
}
