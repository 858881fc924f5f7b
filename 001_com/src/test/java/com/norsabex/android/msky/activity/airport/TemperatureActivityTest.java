package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The live temperature, opened with "airport": the server's weather for it (200355) shows the
 * temperature, wind, weather and the coming days' ranges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemperatureActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("temperature").toFile();
        TravelTestStart.answer(data, "200355", "{\"liveTemp\":\" 8℃ \",\"liveType\":\"晴\",\"liveWind\":\"北风3级\","
                + "\"tempThrend\":{\"tempList\":[2,5,8]},"
                + "\"futureWeathers\":[{\"type\":\"晴\",\"lowTemp\":\"-2\",\"highTemp\":\"9\"},{\"type\":\"多云\",\"lowTemp\":\"0\",\"highTemp\":\"7\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheAirportsWeather() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemperatureActivity.class);
        intent.putExtra("airport", "PEK");
        TemperatureActivity activity = Robolectric.buildActivity(TemperatureActivity.class, intent).setup().get();
        TextView temperature = (TextView) activity.findViewById(R.id.tvl_temperature);
        waitFor(() -> temperature.getText().toString().equals("8℃"));

        assertEquals("风力 ：北风3级", ((TextView) activity.findViewById(R.id.tvl_wind)).getText().toString());
        assertEquals("天气 ：晴", ((TextView) activity.findViewById(R.id.tvl_weather)).getText().toString());
        assertEquals("-2~9", ((TextView) activity.findViewById(R.id.tvl_temp1)).getText().toString());
        assertEquals("0~7", ((TextView) activity.findViewById(R.id.tvl_temp2)).getText().toString());
    }
}
