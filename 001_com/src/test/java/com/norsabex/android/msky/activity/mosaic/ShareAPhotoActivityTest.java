package com.norsabex.android.msky.activity.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The share entry (opened from a flight's page with the flight's extras): the camera page's button
 * opens the photo screen with those extras, and its answer (9527, photo saved) goes back to the
 * flight's page as this screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareAPhotoActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void cameraPageAnswerGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAPhotoActivity.class);
        intent.putExtra("data", "2026-12-20");
        intent.putExtra("flycode", "CA1501");
        ShareAPhotoActivity activity = Robolectric.buildActivity(ShareAPhotoActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareCameraPhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("CA1501", camera.intent.getStringExtra("flycode"));
        assertEquals("2026-12-20", camera.intent.getStringExtra("data"));

        shadowOf(activity).receiveResult(camera.intent, 9527, null);
        assertTrue(activity.isFinishing());
        assertEquals(9527, shadowOf(activity).getResultCode());
    }
}
