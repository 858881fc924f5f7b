package com.norsabex.android.msky.app.module.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The older Huawei push-agent receiver: a token is kept for the device-token upload and a pushed
 * message is shown as a notification with its own title and text.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMessageReceiverTest {

    @Test
    public void theTokenIsKeptAndAPushedMessageIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HuaweiMessageReceiver receiver = new HuaweiMessageReceiver();

        receiver.onToken(app, "hw-token-1", new Bundle());
        receiver.onPushMsg(app, "{\"msgId\":\"m9\",\"title\":\"登机提醒\",\"content\":\"MU5101 开始登机\"}".getBytes("UTF-8"), null);

        assertEquals("hw-token-1", app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("deviceTokenUpdate", ""));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("登机提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("MU5101 开始登机", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
