package com.norsabex.android.msky.app.module.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Photo with the flight ticket: an undelayed flight shows the trip and distance pages; once the
 * picture is processed "OK" shows, and "OK" stores the picture as the share picture (result 9527).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCameraPhotoActivityTest {

    @Test
    public void aProcessedPictureIsStoredForSharing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCameraPhotoActivity.class)
                .putExtra("data", "2026-12-15").putExtra("flycode", "CA1501").putExtra("endairport", "上海虹桥")
                .putExtra("begairport", "北京首都").putExtra("startTime", "08:00").putExtra("endTime", "10:10")
                .putExtra("flyTime", "130");
        ShareCameraPhotoActivity activity = Robolectric.buildActivity(ShareCameraPhotoActivity.class, intent).setup().get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.body_layout)).getChildAt(0);
        assertEquals(2, pages.getChildCount());

        activity.photoBytes = new byte[] {1, 2, 3};
        new ProcessResultHandler(activity).sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_camera_ok).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_tick).getVisibility());

        activity.findViewById(R.id.btn_camera_ok).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(9527, shadowOf(activity).getResultCode());
        assertEquals(Base64.encodeToString(new byte[] {1, 2, 3}), PreferenceUtils.getString("share_image", null));
    }
}
