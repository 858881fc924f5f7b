package com.norsabex.android.msky.activity.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The older gesture lock setting: switching it on asks for the log-in password (checked by a log-in,
 * 1100033), then the pattern is drawn on ApplockSettingActivity, whose OK turns the lock on;
 * cancelling the password leaves the lock off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassWordAndApplockActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        PreferenceData.putMQCBoolean("FAL_OP", false);
        File data = Files.createTempDirectory("applock").toFile();
        TravelTestStart.answer(data, "1100033", "{\"loginStatus\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        PreferenceData.putMQCBoolean("FAL_OP", false);
    }

    @Test
    public void passwordThenPatternTurnsTheLockOn() throws Exception {
        PassWordAndApplockActivity activity = Robolectric.buildActivity(PassWordAndApplockActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.logo).getVisibility());

        activity.lockToggle.performClick();
        assertTrue(activity.passwordDialog.isShowing());
        ((EditText) activity.passwordDialog.findViewById(R.id.dialog_password)).setText("secret1");
        activity.passwordDialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowActivity.IntentForResult pattern = null;
        for (int i = 0; i < 200 && pattern == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pattern = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(ApplockSettingActivity.class.getName(), pattern.intent.getComponent().getClassName());
        assertFalse(activity.passwordDialog.isShowing());

        shadowOf(activity).receiveResult(pattern.intent, Activity.RESULT_OK, null);
        assertTrue(PreferenceData.getMQCBoolean("FAL_OP", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void cancelledPasswordLeavesTheLockOff() {
        PassWordAndApplockActivity activity = Robolectric.buildActivity(PassWordAndApplockActivity.class).setup().get();
        activity.lockToggle.performClick();
        activity.passwordDialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(activity.passwordDialog.isShowing());
        assertFalse(activity.lockToggle.isChecked());
        assertFalse(PreferenceData.getMQCBoolean("FAL_OP", false));
    }
}
