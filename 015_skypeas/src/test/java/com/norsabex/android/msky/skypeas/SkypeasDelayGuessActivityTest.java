package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.lang.reflect.Field;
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
 * UmeClass.SKYPEAS_DELAY_GUESS loads the guess centre (1102016): it shows the user's peas and one
 * card per guessable flight, starting on the card the server marks; without flights it shows the
 * no-travel note. The title's right text opens the guess records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasDelayGuessActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeDbHelper.init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("delay-guess").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SkypeasDelayGuessActivity open(String json) throws Exception {
        Files.write(new File(data, "1102016.json").toPath(), json.getBytes("UTF-8"));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.SKYPEAS_DELAY_GUESS);
        SkypeasDelayGuessActivity activity = Robolectric.buildActivity(SkypeasDelayGuessActivity.class, intent).setup().get();
        TextView amount = (TextView) activity.findViewById(R.id.tv_peas_amount);
        for (int i = 0; i < 200 && amount.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsThePeasAndACardPerFlightFromTheMarkedOne() throws Exception {
        SkypeasDelayGuessActivity activity = open("{\"beanNum\":250,\"limitedNum\":100,\"numPerMin\":10,\"guessList\":["
                + "{\"scrollMark\":0,\"flightCard\":{\"flightNo\":\"MU5101\",\"dept\":\"PEK\",\"dest\":\"SHA\"},\"guessCard\":{}},"
                + "{\"scrollMark\":1,\"flightCard\":{\"flightNo\":\"CA1502\",\"dept\":\"SHA\",\"dest\":\"PEK\"},\"guessCard\":{}}]}");

        assertEquals("250", ((TextView) activity.findViewById(R.id.tv_peas_amount)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_notravel_layout).getVisibility());

        activity.findViewById(com.braranor.android.lib.common.R.id.titlebar_tv_right).performClick();
        assertEquals(SkypeasGuessRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutFlightsShowsTheNoTravelNote() throws Exception {
        SkypeasDelayGuessActivity activity = open("{\"beanNum\":30,\"guessList\":[]}");

        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_peas_amount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_notravel_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_vp_cpi).getVisibility());
    }

    @Test
    public void aRunningCardRefreshesEachMinuteAndShowsTheTakeoffAfterTheCountdown() throws Exception {
        String flight = "\"flightCard\":{\"activityId\":7,\"flightNo\":\"MU5101\",\"dept\":\"PEK\",\"dest\":\"SHA\"";
        SkypeasDelayGuessActivity activity = open("{\"beanNum\":250,\"limitedNum\":100,\"numPerMin\":10,\"guessList\":[{"
                + flight + ",\"deptTimeStamp\":2000},\"guessCard\":{\"guessFlag\":5,\"premiumBean\":\"120旅豆\"}}]}");
        TextView timeTips = (TextView) activity.findViewById(R.id.tv_guess_time_tips);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, timeTips.getVisibility());

        Files.write(new File(data, "1102016.json").toPath(), ("{\"beanNum\":250,\"guessList\":[{" + flight
                + ",\"takeoffTime\":\"10:05\"},\"guessCard\":{\"guessFlag\":6,\"premiumBean\":\"120旅豆\"}}]}").getBytes("UTF-8"));
        nextMinuteUntilShown(timeTips);
        assertEquals("实际起飞：10:05", timeTips.getText().toString());
        assertEquals(View.VISIBLE, timeTips.getVisibility());

        Files.write(new File(data, "1102016.json").toPath(), ("{\"beanNum\":250,\"guessList\":[{" + flight
                + ",\"takeoffTime\":\"10:05\"},\"guessCard\":{\"guessFlag\":7,\"premiumBean\":\"120旅豆\"}}]}").getBytes("UTF-8"));
        View settleDone = activity.findViewById(R.id.rl_settle_done);
        nextMinuteUntilShown(settleDone);
        assertEquals(View.VISIBLE, settleDone.getVisibility());
    }

    /**
     * Moves the main looper's clock on by a minute, so the card's next refresh is sent, then waits
     * (without moving the clock further) until its answer shows the view.
     */
    private static void nextMinuteUntilShown(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
