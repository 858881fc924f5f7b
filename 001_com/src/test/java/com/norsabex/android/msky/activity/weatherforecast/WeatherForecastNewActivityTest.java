package com.norsabex.android.msky.activity.weatherforecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.locale.AppContextHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older weather screen: the kept cities' forecasts are asked for (100004) and each city becomes
 * a page of the flipper, with one indicator dot a page; the first page's airport visibility (200118) is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherForecastNewActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("weather").toFile();
        Files.write(new File(data, "100004.json").toPath(), ("{\"pweatherarray\":["
                + "{\"pcitycode\":\"CTU\",\"pcityname\":\"成都\",\"pdate1\":\"12月15日\",\"pdesc1\":\"阴\",\"plowtemp1\":\"4\",\"phightemp1\":\"10\",\"pwind1\":\"微风\"},"
                + "{\"pcitycode\":\"KMG\",\"pcityname\":\"昆明\",\"pdate1\":\"12月15日\",\"pdesc1\":\"晴\",\"plowtemp1\":\"6\",\"phightemp1\":\"18\",\"pwind1\":\"微风\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "200118.json").toPath(),
                "{\"code\":\"CTU\",\"wind\":\"微风\",\"traffic\":\"正常\",\"parray\":[]}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsAPageForEachKeptCity() throws Exception {
        AppContextHolder.setCityCodes(Arrays.asList("CTU", "KMG"));
        WeatherForecastNewActivity activity = Robolectric.buildActivity(WeatherForecastNewActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
        for (int i = 0; i < 200 && flipper.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, flipper.getChildCount());
        assertEquals("成都", ((TextView) flipper.getChildAt(0).findViewById(R.id.weather_day_city)).getText().toString());
        assertEquals("12月15日 晴 6~18℃ 微风",
                ((TextView) flipper.getChildAt(1).findViewById(R.id.weather_day_1)).getText().toString());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.linearLayout_indicator)).getChildCount());
        // The first page's visibility answer (200118) is read, so its airport is not asked again.
        for (int i = 0; i < 200 && !activity.loadedCityCodes.contains("CTU"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.loadedCityCodes.contains("CTU"));
    }
}
