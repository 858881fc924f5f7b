package com.norsabex.android.msky.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetMsgSub;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A kept message, opened as the message list opens it ("message_id"): shown; the close button closes it;
 * back returns to the running home without going through the start again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageInfoActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
    }

    @After
    public void stop() {
        AppContextHolder.clearMessages();
    }

    @Test
    public void showsTheKeptMessage() throws Exception {
        S2cGetMsgSub sub = new S2cGetMsgSub();
        sub.setPmsgtitle("航班变更");
        sub.setPsendname("系统");
        sub.setPmsgcont("CA1501 登机口改为 A12");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(sub);
        }
        Bundle message = new Bundle();
        message.putLong("message_id", 88L);
        message.putInt("pmsgstatus", 0);
        message.putByteArray("cont_data", bytes.toByteArray());
        AppContextHolder.addMessage(message);

        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.norsabex.android.msky.activity.message.MessageInfoActivity");
        intent.putExtra("message_id", 88L);
        MessageInfoActivity activity = Robolectric.buildActivity(MessageInfoActivity.class, intent).setup().get();

        assertEquals("航班变更", ((TextView) activity.findViewById(R.id.message_info_text_title)).getText().toString());
        assertEquals("系统", ((TextView) activity.findViewById(R.id.message_info_text_sender)).getText().toString());
        assertEquals("CA1501 登机口改为 A12", ((TextView) activity.findViewById(R.id.message_info_content_text))
                .getText().toString());

        ((SystemTitle) activity.findViewById(R.id.message_info_systemtitle)).rightButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsToTheRunningHome() throws Exception {
        Intent home = new Intent();
        home.setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        Robolectric.buildActivity(Class.forName(UmeClass.HOME_CONTAINER).asSubclass(android.app.Activity.class), home).setup();
        Intent intent = new Intent();
        intent.putExtra("message_id", 88L);
        MessageInfoActivity activity = Robolectric.buildActivity(MessageInfoActivity.class, intent).setup().get();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
