package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.util.CommonUtil;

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
 * The followed flights (opened from the home page): the flights kept in the store are listed and
 * the status of today's unfinished ones is asked for (200304); the answer is kept and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightAttentionListActivityTest {

    private ServerStandIn server;
    private String today;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        today = CommonUtil.getTodayDate();
        File data = Files.createTempDirectory("attention").toFile();
        TravelTestStart.answer(data, "200304", "{\"pcont\":[{\"pflycode\":\"MU2001\",\"pdate1\":\"" + today
                + "\",\"pairport1\":\"PEK\",\"pairport2\":\"XIY\",\"pstatus\":\"起飞\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private C2sAddAttention shown(FlightAttentionListActivity activity) {
        for (C2sAddAttention attention : activity.attentionAdapter.getData()) {
            if ("MU2001".equals(attention.getRflightno())) {
                return attention;
            }
        }
        return null;
    }

    @Test
    public void listsFollowedFlightsAndRefreshesTheirStatus() throws Exception {
        PreferenceData.putMQCBoolean("flightstatustianjiafirst", true);
        C2sAddAttention followed = new C2sAddAttention();
        followed.setSubid(9301);
        followed.setRflightno("MU2001");
        followed.setRflightdate(today);
        followed.setRfromcity("PEK");
        followed.setRtocity("XIY");
        followed.setStatus("计划");
        FlightStatusDao.getInstance(RuntimeEnvironment.getApplication()).addAttention(followed, 1, "u1");
        FlightAttentionListActivity activity = Robolectric.buildActivity(FlightAttentionListActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_listframe).getVisibility());
        assertNotNull(shown(activity));
        for (int i = 0; i < 200 && !"起飞".equals(shown(activity).getStatus()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("起飞", shown(activity).getStatus());
    }
}
