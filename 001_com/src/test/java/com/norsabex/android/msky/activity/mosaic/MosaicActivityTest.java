package com.norsabex.android.msky.activity.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.mosaic.MosaicPaints;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Painting mosaic over the picture to share (opened for a result by the share pages, the picture
 * kept under "share_image"): a pen is chosen, "分享" shows the picture alone and then returns 9527
 * (share it); without a picture the screen closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MosaicActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        MosaicPaints.selectedMode = MosaicPaints.firstMode;
    }

    @Test
    public void paintsAndHandsThePictureOnForSharing() {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        PreferenceData.putMQCString("share_image", Base64.encodeToString(png.toByteArray()));
        MosaicActivity activity = Robolectric.buildActivity(MosaicActivity.class).setup().get();

        activity.findViewById(R.id.two_mode).performClick();
        assertEquals(MosaicPaints.secondMode, MosaicPaints.selectedMode);

        activity.findViewById(R.id.option_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.title).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        assertEquals(9527, shadowOf(activity).getResultCode());
    }

    @Test
    public void closesWithoutAPicture() {
        PreferenceData.putMQCString("share_image", null);
        MosaicActivity activity = Robolectric.buildActivity(MosaicActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
