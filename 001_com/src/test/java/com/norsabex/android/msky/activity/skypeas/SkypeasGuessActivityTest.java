package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.flightstatus.PunctualityAnalysisActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older delay guess screen: the user's guess (1102002) shows the page of its state (flag 1 no
 * travel, 2 join, 3 placed, 4 delaying); the join page's submit places the guess (1102003), whose
 * answer shows the placed page; the pages' bars open the records and the flight's punctuality.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGuessActivityTest {

    private static final String FLIGHT = "\"flightNo\":\"CA1831\",\"flightDate\":\"2026-12-20\",\"deptCityCode\":\"PEK\","
            + "\"destCityCode\":\"SHA\",\"bean_num\":120,\"bean_init\":100,\"numPerMin\":30,\"discount\":10,"
            + "\"refreshTime\":600,\"resultBar\":\"上次竞猜赢得50旅豆\"";

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        data = Files.createTempDirectory("guess").toFile();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        UserSession.initialized = false;
    }

    private SkypeasGuessActivity open(String guess) throws Exception {
        TravelTestStart.answer(data, "1102002", guess);
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        SkypeasGuessActivity activity = Robolectric.buildActivity(SkypeasGuessActivity.class).setup().get();
        waitFor(() -> page(activity) != null);
        return activity;
    }

    private static Fragment page(SkypeasGuessActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.guess_fragment_container);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void noTravelShowsThePeasAndItsResultOpensTheRecords() throws Exception {
        SkypeasGuessActivity activity = open("{\"flag\":1,\"bean_num\":120,\"flightDesc\":\"暂无行程\"}");
        Fragment page = page(activity);
        assertTrue(page instanceof SkypeasNoTravelFragment);
        assertEquals("您共有旅豆:120个", text(page, R.id.bean_num_text));
        assertEquals("期待您的下次行程", text(page, R.id.result_bar_text));
        assertEquals("暂无行程", text(page, R.id.activityText));

        page.getView().findViewById(R.id.result_bar_text).performClick();
        assertEquals(SkypeasGuessRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joiningPlacesTheGuessAndShowsThePlacedPage() throws Exception {
        SkypeasGuessActivity activity = open("{\"flag\":2,\"deptTimeStamp\":5025000," + FLIGHT + "}");
        Fragment join = page(activity);
        assertTrue(join instanceof SkypeasJoinFragment);
        assertEquals("延误4分钟就能盈利哦!", text(join, R.id.result_bottom_text));
        assertEquals("100", text(join, R.id.invest_bean_num_text));
        assertEquals("CA1831", text(join, R.id.invest_flight_no_text));

        TravelTestStart.answer(data, "1102003", "{\"flag\":3,\"deptTimeStamp\":5025000," + FLIGHT + "}");
        join.getView().findViewById(R.id.submit_button).performClick();
        waitFor(() -> page(activity) instanceof SkypeasDevoteToCompleteFragment);
        Fragment placed = page(activity);
        assertTrue(placed instanceof SkypeasDevoteToCompleteFragment);
        assertEquals(activity.lastGuess.getFlightNo(), text(placed, R.id.devote_to_complete_flight_no_text));
    }

    @Test
    public void delayingPageOpensTheFlightsPunctuality() throws Exception {
        SkypeasGuessActivity activity = open("{\"flag\":4,\"delayTime\":1500000," + FLIGHT + "}");
        Fragment page = page(activity);
        assertTrue(page instanceof SkypeasDelayingFragment);
        assertEquals("CA1831", text(page, R.id.flight_no));

        page.getView().findViewById(R.id.flight_info).performClick();
        Intent punctuality = shadowOf(activity).getNextStartedActivity();
        assertEquals(PunctualityAnalysisActivity.class.getName(), punctuality.getComponent().getClassName());
        assertEquals("CA1831", punctuality.getStringExtra("flyNum"));
        assertEquals("SHA", punctuality.getStringExtra("arriveCity"));
    }
}
