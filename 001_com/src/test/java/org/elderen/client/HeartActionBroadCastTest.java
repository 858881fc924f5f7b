package org.elderen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The heartbeat alarm's receiver: it asks the push service for a heartbeat unless the service is busy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartActionBroadCastTest {

    @After
    public void idle() {
        ServiceState.getInstance().busy = false;
    }

    @Test
    public void heartbeatGoesToTheServiceOnlyWhenItIsNotBusy() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceState.getInstance().busy = true;
        new HeartActionBroadCast().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());

        ServiceState.getInstance().busy = false;
        new HeartActionBroadCast().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.norsabex.action.HEARTBEAT", started.getAction());
    }
}
