package org.elderen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The older push service: online it schedules the heartbeat alarm (HeartActionBroadCast every 3
 * minutes); the final disconnect cancels it and stops the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageServiceTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        UmeUtils.init(app);
        MMKVWrapper.init(app, "elderen-service-test");
        SystemInfo.setSid("");
    }

    @Test
    public void onlineSchedulesHeartbeatAndFinalDisconnectCancelsItAndStops() throws Exception {
        ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class).create();
        MessageService service = controller.get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarms.getNextScheduledAlarm();
        assertEquals(180000L, heartbeat.getIntervalMs());
        assertEquals(HeartActionBroadCast.class.getName(),
                shadowOf(heartbeat.operation).getSavedIntent().getComponent().getClassName());
        assertFalse(shadowOf(service).isStoppedBySelf());

        controller.withIntent(new Intent("com.norsabex.action.FINALDISCONNECT")).startCommand(0, 1);
        shadowOf(MessageService.getLooper()).idle();

        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(ServiceState.getInstance().busy);
    }
}
