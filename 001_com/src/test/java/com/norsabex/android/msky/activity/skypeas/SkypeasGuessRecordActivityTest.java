package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.fragment.UmeListFragment;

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
 * The user's guess and prediction records (opened from a prediction with "currentItem" 1): the
 * server's records (1102021) fill the two tabs, the prediction tab is shown, and a tapped
 * prediction opens its page by issue id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGuessRecordActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("guessrecord").toFile();
        TravelTestStart.answer(data, "1102021", "{\"guessRecord\":[],\"predictRecord\":["
                + "{\"issueId\":71,\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\",\"betResultDesc\":\"准点\"},"
                + "{\"issueId\":72,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-21\",\"betResultDesc\":\"延误\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void predictionTabTapOpensPrediction() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessRecordActivity.class);
        intent.putExtra("currentItem", 1);
        SkypeasGuessRecordActivity activity =
                Robolectric.buildActivity(SkypeasGuessRecordActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, activity.predictAdapter.getCount());

        UmeListFragment predictions = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UmeListFragment && ((UmeListFragment) f).getListAdapter() == activity.predictAdapter) {
                predictions = (UmeListFragment) f;
            }
        }
        assertNotNull(predictions);
        ListView list = predictions.getListView();
        list.performItemClick(list.getChildCount() > 1 ? list.getChildAt(1) : null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasPredictDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(72L, next.getLongExtra("issueId", 0));
    }
}
