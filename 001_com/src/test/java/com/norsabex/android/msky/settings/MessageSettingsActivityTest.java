package com.norsabex.android.msky.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.util.UmeClass;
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
 * The message settings, opened by name as the flight screens open them (UmeClass.MESSAGE_SETTINGS):
 * the server's settings (200400) set the switches and are kept for the next start; opened from the
 * settings' "消息设置" row, the switches show on the screen, each with its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSettingsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("msgsettings").toFile();
        // OkHttpWrapper bodies are encrypted: the stand-in answers them by the URL's last segment.
        TravelTestStart.answer(data, "query", "{\"isOpen\":0,\"isSendAtNight\":1,\"isSendSmsPushFail\":1,\"noticeLevel\":3}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void serverSettingsSetTheSwitches() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.MESSAGE_SETTINGS);
        MessageSettingsActivity activity = Robolectric.buildActivity(MessageSettingsActivity.class, intent)
                .setup().get();
        for (int i = 0; i < 200 && activity.pushSwitch.isChecked(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertFalse(activity.pushSwitch.isChecked());
        assertFalse(activity.disturbSwitch.isChecked());
        assertTrue(activity.smsSwitch.isChecked());
        assertFalse(MessageSettingsActivity.isPushEnabled(activity));
        assertFalse(MessageSettingsActivity.isNotDisturbEnabled(activity));
        assertTrue(com.norsabex.android.msky.activity.setting.CustomMessageActivity.getNoticeLevel(activity) == 3);
    }

    @Test
    public void fromTheSettingsTheSwitchesShowWithTheirNames() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.SETTINGS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.message_setting).performClick();
        MessageSettingsActivity activity = Robolectric.buildActivity(MessageSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && activity.pushSwitch.isChecked(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        int screen = activity.getWindow().getDecorView().getHeight();
        for (android.view.View view : new android.view.View[] { activity.pushSwitch, activity.disturbSwitch, activity.smsSwitch }) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= screen);
            android.view.ViewGroup row = (android.view.ViewGroup) view.getParent();
            assertTrue(((android.widget.TextView) row.getChildAt(0)).getText().length() > 0);
        }
        assertFalse(activity.pushSwitch.isChecked());
    }
}
