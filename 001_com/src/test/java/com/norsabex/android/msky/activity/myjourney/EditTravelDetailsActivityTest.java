package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The trip-details editor: a seat that is no seat number is refused before anything is sent; good
 * values go to the server (1011007) and come back to the caller, the cabin in capitals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTravelDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("edittrip").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void refusesABadSeatAndSendsGoodValues() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTravelDetailsActivity.class);
        intent.putExtra("pid", 42L);
        intent.putExtra("pboardinggatenum", "B12");
        EditTravelDetailsActivity activity = Robolectric.buildActivity(EditTravelDetailsActivity.class, intent)
                .setup().get();

        ((EditText) activity.findViewById(R.id.edit_seat_number)).setText("123");
        ((EditText) activity.findViewById(R.id.edit_cabin)).setText("f");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("座位号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_seat_number)).setText("12C");
        activity.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(42L, result.getLongExtra("pid", 0));
        assertEquals("12C", result.getStringExtra("pseatnum"));
        assertEquals("F", result.getStringExtra("pcabin"));
        assertEquals("B12", result.getStringExtra("pboardinggatenum"));
    }
}
