package com.norsabex.android.msky.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.locale.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older message list (opened from the screens' message button): the system messages received
 * are listed, one arriving while the list shows is added, the second tab lists the user messages
 * and a tapped message opens by its id; once the list is left, arrivals no longer reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageActivityNewTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppContextHolder.clearMessages();
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        AppContextHolder.clearMessages();
        MessageActivityNew.defaultType = 1;
    }

    private static Bundle message(long id, int type) {
        Bundle message = new Bundle();
        message.putLong("message_id", id);
        message.putInt("type", type);
        return message;
    }

    @Test
    public void listsMessagesByTabAndOpensOne() {
        AppContextHolder.addMessage(message(1, 1));
        AppContextHolder.addMessage(message(2, 2));
        ActivityController<MessageActivityNew> controller = Robolectric.buildActivity(MessageActivityNew.class).setup();
        MessageActivityNew activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.message_data_list);
        assertEquals(1, list.getAdapter().getCount());

        Message arrived = Message.obtain();
        arrived.setData(message(3, 1));
        UserSession.messageHandler.sendMessage(arrived);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.message_read_layout).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.activity.message.MessageInfoActivity", open.getComponent().getClassName());
        assertEquals(2L, open.getLongExtra("message_id", 0));

        controller.pause().stop();
        assertNull(UserSession.messageHandler);
    }
}
