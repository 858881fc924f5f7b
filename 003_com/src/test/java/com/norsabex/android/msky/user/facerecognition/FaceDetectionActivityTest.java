package com.norsabex.android.msky.user.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.norsabex.android.msky.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

/**
 * The face detection of the personal centre (opened for a result): when no face is matched within
 * 10 s it shows the failure choices, and "go on" closes it with OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceDetectionActivityTest {

    @Test
    public void noFaceInTimeOffersToGoOn() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        FaceDetectionActivity activity = Robolectric.buildActivity(FaceDetectionActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_in).getVisibility());

        for (int i = 0; i < 130 && activity.findViewById(R.id.iv_in).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_fail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_try).getVisibility());

        activity.findViewById(R.id.iv_in).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
