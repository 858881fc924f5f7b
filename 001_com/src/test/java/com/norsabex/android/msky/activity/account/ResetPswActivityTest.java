package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
 * The older password reset: the button is free only from six characters on; the new password
 * goes to the server (1100054) and the screen closes with RESULT_OK when it answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetPswActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("resetpwd").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void newPasswordSentAndScreenCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class);
        intent.putExtra("mobile", "13800138000");
        ResetPswActivity activity = Robolectric.buildActivity(ResetPswActivity.class, intent).setup().get();
        assertEquals("13800138000", activity.mobile);
        EditText input = (EditText) activity.findViewById(R.id.reset_psw_input);
        input.setText("12345");
        assertFalse(activity.findViewById(R.id.reset_psw_submit).isEnabled());
        input.setText("123456");
        assertTrue(activity.findViewById(R.id.reset_psw_submit).isEnabled());

        activity.findViewById(R.id.reset_psw_submit).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
