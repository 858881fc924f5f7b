package com.norsabex.android.msky.app.module.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The share entry: the camera page opens the photo screen with the flight's extras, the cut page
 * opens the doodle; a page's answer goes back as this screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAPhotoActivityTest {

    private ShareAPhotoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAPhotoActivity.class)
                .putExtra("flycode", "CA1501").putExtra("data", "2026-12-20");
        return Robolectric.buildActivity(ShareAPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void theCameraPagesAnswerGoesBack() {
        ShareAPhotoActivity activity = open();
        activity.findViewById(R.id.btn_share_camera).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareCameraPhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("CA1501", camera.intent.getStringExtra("flycode"));
        shadowOf(activity).receiveResult(camera.intent, 9527, null);
        assertTrue(activity.isFinishing());
        assertEquals(9527, shadowOf(activity).getResultCode());
    }

    @Test
    public void theCutPageOpensTheDoodle() {
        ShareAPhotoActivity activity = open();
        activity.findViewById(R.id.btn_share_cut).performClick();

        ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MosaicActivity.class.getName(), cut.intent.getComponent().getClassName());
        assertEquals(1, cut.requestCode);
    }
}
