package com.braranor.android.lib.common.util.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.event.WearEvent;
import com.braranor.android.lib.common.util.UmeClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The program's push receiver: an arrived message is handed to the watch (a WearEvent by its
 * category) and shown as a notification; a tapped notification opens the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelSkyPushReceiverTest {

    private static final String ARRIVED = "com.norsabex.android.msky.app.NOTIFICATION_MESSAGEARRIVED";
    private static final String CLICKED = "com.norsabex.android.msky.app.NOTIFICATION_CLICKED";

    /** Hears the events the receiver posts for the watch. */
    public static class WearListener {
        final CountDownLatch heard = new CountDownLatch(1);
        WearEvent event;

        @Subscribe
        public void onWear(WearEvent e) {
            event = e;
            heard.countDown();
        }
    }

    private final WearListener listener = new WearListener();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
    }

    private static Intent message(String action, String json) {
        return new Intent(action).putExtra("EXTRA", json);
    }

    @Test
    public void anArrivedMessageGoesToTheWatchAndIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(listener);

        new TravelSkyPushReceiver().onReceive(app, message(ARRIVED,
                "{\"msgId\":\"m1\",\"title\":\"到达提醒\",\"content\":\"已到达\",\"extraParams\":{\"apsCategory\":\"11007\",\"jumpType\":0}}"));

        assertTrue(listener.heard.await(5, TimeUnit.SECONDS));
        assertEquals("event://arrive", listener.event.getEvent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aTappedMessageWithoutAPageOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        new TravelSkyPushReceiver().onReceive(app, message(CLICKED, "{\"msgId\":\"m2\",\"extraParams\":{\"jumpType\":0}}"));

        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(100);
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(UmeClass.HOME_CONTAINER, opened.getComponent().getClassName());
    }
}
