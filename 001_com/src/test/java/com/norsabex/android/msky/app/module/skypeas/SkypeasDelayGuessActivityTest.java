package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
 * Guess-the-delay center: loads the user's peas and guess cards (1102016), one card a flight; a card
 * open for bets shows the bet button, one that is not supported shows why; the title's records
 * text opens the guess records.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasDelayGuessActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("guess").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"beanNum\":120,\"limitedNum\":1800,\"numPerMin\":2,"
                + "\"guessList\":["
                + "{\"flightCard\":{\"activityId\":7,\"flightNo\":\"CA1501\",\"dept\":\"PEK\",\"dest\":\"SHA\","
                + "\"flightDate\":\"2099-01-01\",\"takeoffTime\":\"08:05\"},"
                + "\"guessCard\":{\"guessFlag\":3,\"premiumBean\":\"50\",\"premiumDesc\":\"猜中得100\"}},"
                + "{\"flightCard\":{\"activityId\":8,\"flightNo\":\"MU5101\",\"dept\":\"SHA\",\"dest\":\"PEK\","
                + "\"flightDate\":\"2099-01-02\",\"takeoffTime\":\"09:00\"},"
                + "\"guessCard\":{\"guessFlag\":2,\"noGuessReason\":\"国际航班不支持\"}}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsPeasAndOneCardPerFlight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasDelayGuessActivity.class);
        SkypeasDelayGuessActivity activity =
                Robolectric.buildActivity(SkypeasDelayGuessActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.fragmentViewPager.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120", activity.tvPeasAmount.getText().toString());
        assertEquals(2, activity.fragmentViewPager.getAdapter().getCount());
        assertEquals(View.GONE, activity.llNotravelLayout.getVisibility());

        SkypeasDelayGuessCardFragment open = (SkypeasDelayGuessCardFragment)
                ((android.support.v4.app.FragmentPagerAdapter) activity.fragmentViewPager.getAdapter()).getItem(0);
        assertEquals(View.VISIBLE, open.btnGuess.getVisibility());
        assertEquals("50", open.tvPeasNum.getText().toString());
        SkypeasDelayGuessCardFragment closed = (SkypeasDelayGuessCardFragment)
                ((android.support.v4.app.FragmentPagerAdapter) activity.fragmentViewPager.getAdapter()).getItem(1);
        assertEquals(View.VISIBLE, closed.llNotSupport.getVisibility());
        assertEquals("国际航班不支持", closed.tvNotSupport.getText().toString());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals(SkypeasGuessRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
