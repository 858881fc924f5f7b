package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.standin.ServerStandIn;

/**
 * Betting on a flight's delay (opened from the prediction's details with its "flightInfo"): the
 * bet's limits (1102019) fill the screen; a bet under the smallest amount is refused; a valid bet
 * is sent (1102020) and the issue it joined is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasPredictBetActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        data = Files.createTempDirectory("bet").toFile();
        TravelTestStart.answer(data, "1102019", "{\"minTime\":0,\"maxTime\":60,\"winDesc\":\"误差5分钟内获胜\","
                + "\"bonusDesc\":\"奖池平分\",\"userPeas\":500,\"minPeas\":20}");
        TravelTestStart.answer(data, "1102020", "{\"betStatus\":0,\"betDesc\":\"投注成功\",\"issueId\":77}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void fillsTheLimitsAndPlacesABet() throws Exception {
        SkypeasFlightInfo flight = new SkypeasFlightInfo();
        flight.setFlightNo("CA1831");
        flight.setDeptFlightDate("2026-12-20");
        flight.setDeptAirportCode("PEK");
        flight.setDestAirportCode("SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictBetActivity.class);
        intent.putExtra("flightInfo", flight);
        final SkypeasPredictBetActivity activity = Robolectric.buildActivity(SkypeasPredictBetActivity.class, intent).setup().get();
        waitFor(() -> activity.userPeas > 0);

        assertEquals("20旅豆", activity.minPeasText.getText().toString());
        assertEquals("500旅豆", activity.userPeasText.getText().toString());
        assertEquals("20", activity.peasInput.getText().toString());
        assertEquals(20, activity.peasSeekBar.getProgress());
        assertEquals("误差5分钟内获胜", activity.winDescText.getText().toString());
        assertEquals(61, activity.buildTimeOptions().length);

        activity.peasInput.setText("10");
        activity.findViewById(com.norsabex.android.msky.R.id.submitButton).performClick();
        assertEquals("最少投注20旅豆", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, activity.issueId);

        activity.peasInput.setText("50");
        activity.findViewById(com.norsabex.android.msky.R.id.submitButton).performClick();
        waitFor(() -> activity.issueId > 0);
        assertEquals(77L, activity.issueId);
    }

    @Test
    public void takesANegativeMinimumTime() throws Exception {
        TravelTestStart.answer(data, "1102019", "{\"minTime\":-30,\"maxTime\":120,\"userPeas\":500,\"minPeas\":20}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictBetActivity.class);
        intent.putExtra("issueId", 5L);
        final SkypeasPredictBetActivity activity = Robolectric.buildActivity(SkypeasPredictBetActivity.class, intent).setup().get();
        waitFor(() -> activity.userPeas > 0);

        NumberPicker picker = activity.timePicker;
        assertEquals("10", picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()]);
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 45), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertEquals("15", picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()]);
        assertEquals(15, activity.predictTime);
    }
}
