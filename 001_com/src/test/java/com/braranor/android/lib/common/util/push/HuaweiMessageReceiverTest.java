package com.braranor.android.lib.common.util.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.norsabex.android.msky.activity.setting.MessageSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The Huawei push receiver: a pushed message is shown as a notification whose tap goes to the
 * program's push receiver with the message; with the message switch off nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMessageReceiverTest {

    private static final String MESSAGE = "{\"msgId\":\"m7\",\"title\":\"航班到达\",\"content\":\"CA1501 已到达\",\"extraParams\":{\"jumpType\":0}}";

    private static List<Notification> shown(Application app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushedMessageIsShownAndItsTapGoesToThePushReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        new HuaweiMessageReceiver().onPushMsg(app, MESSAGE.getBytes("UTF-8"), null);

        List<Notification> notifications = shown(app);
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("航班到达", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("CA1501 已到达", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TravelSkyPushReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.norsabex.android.msky.app.NOTIFICATION_CLICKED", tap.getAction());
        assertTrue(tap.getStringExtra("EXTRA").contains("\"msgId\":\"m7\""));
    }

    @Test
    public void nothingIsShownWithTheMessageSwitchOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageSettingsActivity.saveMessageSwitch(app, false);

        new HuaweiMessageReceiver().onPushMsg(app, MESSAGE.getBytes("UTF-8"), null);

        assertTrue(shown(app).isEmpty());
    }

    @Test
    public void aTappedNotificationWithoutItsMessageIsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(7, new Notification());
        Bundle extras = new Bundle();
        extras.putInt("pushNotifyId", 7);

        new HuaweiMessageReceiver().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);

        assertTrue(shown(app).isEmpty());
    }
}
