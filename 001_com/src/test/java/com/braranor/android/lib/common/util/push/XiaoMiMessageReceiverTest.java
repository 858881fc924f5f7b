package com.braranor.android.lib.common.util.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** The Xiaomi push receiver: a tapped notification opens the page its extra parameters name. */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiMessageReceiverTest {

    private Intent nextStarted(Application app) {
        Intent last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    @Test
    public void aTappedMessageWithoutAPageOpensHomeAndMarksItUnread() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("extraParams", "{\"jumpType\":0}");
        message.getExtra().put("msgId", "m1");

        new XiaoMiMessageReceiver().onNotificationMessageClicked(app, message);

        Intent opened = nextStarted(app);
        assertNotNull(opened);
        assertEquals(UmeClass.HOME_CONTAINER, opened.getComponent().getClassName());
        assertTrue(PreferenceData.getMQCBoolean("haveUnreadMsg", false));
    }

    @Test
    public void aTappedMessageWithoutExtraParametersOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("msgId", "m2");

        new XiaoMiMessageReceiver().onNotificationMessageClicked(app, message);

        assertNull(nextStarted(app));
        assertFalse(PreferenceData.getMQCBoolean("haveUnreadMsg", false));
    }
}
