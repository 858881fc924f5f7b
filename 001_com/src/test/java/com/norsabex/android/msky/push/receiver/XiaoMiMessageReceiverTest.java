package com.norsabex.android.msky.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older Xiaomi receiver: a tapped notification that names a page is routed to it (an unknown
 * page falls back to the home page) and is not kept as an unread message.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiMessageReceiverTest {

    @Test
    public void aTappedMessageWithAPageIsRouted() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("type", "2");
        message.getExtra().put("jump", "1");
        message.getExtra().put("summary", "值机提醒");
        message.getExtra().put("property", "999999");

        new XiaoMiMessageReceiver().onNotificationMessageClicked(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(UmeClass.HOME_CONTAINER, opened.getComponent().getClassName());
        assertFalse(PreferenceData.getMQCBoolean("haveUnreadMsg", false));
    }
}
