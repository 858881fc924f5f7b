package com.norsabex.android.msky.activity.airline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.view.SystemTitle;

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

/** The airline list (older): the answer's airlines (100038) are listed, and the title's back button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirLineActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("airlines").toFile();
        TravelTestStart.answer(data, "100038", "{\"parray\":[{\"pname\":\"中国国航\",\"pcode\":\"CA\"},{\"pname\":\"东方航空\",\"pcode\":\"MU\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsTheAirlinesAndGoesBack() throws Exception {
        AirLineActivity activity = Robolectric.buildActivity(AirLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirLineActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        ((SystemTitle) activity.findViewById(R.id.air_line_system_title)).backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
