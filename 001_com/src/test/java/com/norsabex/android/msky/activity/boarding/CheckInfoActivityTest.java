package com.norsabex.android.msky.activity.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * The older check-in instructions, opened for a flight with the flight's extras: it shows the
 * server's instructions (200156) and then the button that goes on with check-in, which opens the
 * passenger screen with the flight's extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.setSessionId("session-1");
        File data = Files.createTempDirectory("checkinfo").toFile();
        TravelTestStart.answer(data, "200156", "{\"processMemo\":\"起飞前24小时可选座\",\"cancelMemo\":\"起飞前2小时可取消\","
                + "\"ckiContactSwitch\":\"0\",\"isAdoptWebAppAnd\":\"0\",\"noticelink1\":\"http://example.com/a\","
                + "\"noticelink2\":\"http://example.com/b\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheInstructionsAndGoesOnToThePassengers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class);
        intent.putExtra("airline", "MU");
        intent.putExtra("deptCity", "SHA");
        intent.putExtra("flightNo", "MU5101");
        CheckInfoActivity activity = Robolectric.buildActivity(CheckInfoActivity.class, intent).setup().get();
        View goOn = activity.findViewById(R.id.GoonBoardingBtn);
        for (int i = 0; i < 200 && goOn.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, goOn.getVisibility());
        assertEquals("起飞前24小时可选座", ((TextView) activity.findViewById(R.id.CheckinMemo)).getText().toString());
        assertEquals("起飞前2小时可取消", ((TextView) activity.findViewById(R.id.CancelCheckinMemo)).getText().toString());

        goOn.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoAddPassenger.class.getName(), opened.getComponent().getClassName());
        assertEquals("MU5101", opened.getStringExtra("flightNo"));
        assertEquals(1, opened.getIntExtra("type", 0));
    }
}
