package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norsabex.android.msky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older remote photo screen: a tap on the preview shoots and shows the shot's panel; the photo
 * service's broadcast that the photo was handled hides it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePhotoActivityTest {

    @Test
    public void shotShowsPanelAndServiceAnswerHidesIt() {
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        assertEquals(View.GONE, activity.previewPanel.getVisibility());

        activity.findViewById(R.id.btnShutter).performClick();
        assertEquals(View.VISIBLE, activity.previewPanel.getVisibility());

        Intent handled = new Intent("com.norsabex.takephotoservice.receive");
        handled.putExtra("id", 1);
        activity.sendBroadcast(handled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.previewPanel.getVisibility());
    }
}
