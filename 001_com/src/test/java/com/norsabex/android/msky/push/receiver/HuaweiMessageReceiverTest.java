package com.norsabex.android.msky.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;
import com.huawei.android.pushagent.PushReceiver.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The older Huawei receiver: a pushed message is shown as a notification; a tapped one without a
 * page opens the home page and marks the message unread.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMessageReceiverTest {

    @Test
    public void aPushedMessageIsShownAndATappedOneOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HuaweiMessageReceiver receiver = new HuaweiMessageReceiver();

        receiver.onPushMsg(app, "{\"type\":1,\"jump\":0,\"property\":\"\",\"title\":\"登机提醒\",\"content\":\"MU5101 开始登机\"}"
                .getBytes("UTF-8"), new Bundle());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("登机提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("MU5101 开始登机", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        Bundle extras = new Bundle();
        extras.putString("pushMsg", "[{\"jump\":\"0\"},{\"property\":\"\"},{\"summary\":\"航班动态\"},{\"type\":\"1\"}]");
        receiver.onEvent(app, Event.NOTIFICATION_OPENED, extras);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(UmeClass.HOME_CONTAINER, opened.getComponent().getClassName());
        assertTrue(PreferenceData.getMQCBoolean("haveUnreadMsg", false));
    }
}
