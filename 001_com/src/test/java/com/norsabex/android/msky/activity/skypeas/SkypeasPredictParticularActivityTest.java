package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * A guess issue's predictions (1102024), opened with its issueId: the summary shows the number of
 * players and the bonus, and each prediction is a row (the peas bet while the issue is unsettled).
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasPredictParticularActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("particular").toFile();
        Files.write(new File(data, "1102024.json").toPath(), ("{\"participant\":12,\"bonus\":500,\"hasAccount\":0,"
                + "\"nextPage\":0,\"predictDetails\":[{\"nickname\":\"小王\",\"predictTime\":\"10:25\",\"peasbet\":20,"
                + "\"peasget\":0},{\"nickname\":\"小李\",\"predictTime\":\"10:40\",\"peasbet\":30,\"peasget\":0}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        // A started, logged-in run: the older base screen closes itself otherwise.
        UserSession.initialized = true;
        UserSession.sessionId = "session-1";
        // The session of this run, as the older screens' start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
        UserSession.token = "token-1";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        UserSession.sessionId = null;
        UserSession.token = null;
        UserSession.currentContext = null;
    }

    @Test
    public void showsTheSummaryAndThePredictions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictParticularActivity.class);
        intent.putExtra("issueId", 33L);
        SkypeasPredictParticularActivity activity =
                Robolectric.buildActivity(SkypeasPredictParticularActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.detailAdapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("12", ((TextView) activity.headerView.findViewById(
                R.id.skypeas_predict_particular_participant_text)).getText().toString());
        assertEquals("500", ((TextView) activity.headerView.findViewById(
                R.id.skypeas_predict_particular_bonus_text)).getText().toString());
        assertEquals(2, activity.detailAdapter.getCount());
        assertEquals(2, activity.page);
        android.view.View row = activity.detailAdapter.getView(1, null, new android.widget.FrameLayout(activity));
        assertEquals("小李", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.param3)).getText().toString());
    }
}
