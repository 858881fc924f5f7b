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
 * The live visibility, opened with "airport": the server's reading for it (200352) shows the current
 * visibility, the update time and, for a code without a known name, the code itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivetempActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("livetemp").toFile();
        TravelTestStart.answer(data, "200352", "{\"liveVisi\":\"800米\",\"updateTime\":\"12-15 08:00\","
                + "\"visis\":[3200,800,1500]}");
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
    public void showsTheAirportsVisibility() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivetempActivity.class);
        intent.putExtra("airport", "XYZ");
        LivetempActivity activity = Robolectric.buildActivity(LivetempActivity.class, intent).setup().get();
        TextView visibility = (TextView) activity.findViewById(R.id.humiairportvalue);
        waitFor(() -> visibility.getText().length() > 0);

        assertEquals("能见度800米", visibility.getText().toString());
        assertEquals("更新时间：12-15 08:00",
                ((TextView) activity.findViewById(R.id.humiairporttime)).getText().toString());
        assertEquals("当前机场：XYZ", ((TextView) activity.findViewById(R.id.humiairportname)).getText().toString());
    }
}
