package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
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

import server.standin.ServerStandIn;

/**
 * A passenger who can never check in by phone: the page asks for the check-in notes (go(), 200153)
 * and they open in the notice list, one row per airline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotCheckinForeverTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("checkinnotes").toFile();
        TravelTestStart.answer(data, "200153", "{\"airList\":["
                + "{\"airline\":\"CA\",\"airlineName\":\"国航\",\"memo\":\"起飞前24小时开放\"},"
                + "{\"airline\":\"MU\",\"memo\":\"起飞前48小时开放\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void notesOpenInTheNoticeList() throws Exception {
        NotCheckinForever activity = Robolectric.buildActivity(NotCheckinForever.class,
                new Intent(RuntimeEnvironment.getApplication(), NotCheckinForever.class)).setup().get();
        activity.go();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CheckinNotice.class.getName(), next.getComponent().getClassName());

        CheckinNotice notice = Robolectric.buildActivity(CheckinNotice.class, next).setup().get();
        ListView list = (ListView) notice.findViewById(R.id.chekin_notice_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("MU", ((TextView) row.findViewById(R.id.checkin_notice_airline)).getText().toString());
        assertEquals("起飞前48小时开放", ((TextView) row.findViewById(R.id.checkin_notice_memo)).getText().toString());
    }
}
