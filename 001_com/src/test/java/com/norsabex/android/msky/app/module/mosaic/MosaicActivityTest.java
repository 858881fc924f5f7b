package com.norsabex.android.msky.app.module.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.paint.MosaicPaintFactory;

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
 * The module doodle screen (opened for a result by ShareAPhotoActivity, the picture kept under
 * "share_image"): the rubber is chosen, "分享" shows the picture alone, stores the painted picture
 * and returns 9527; without a picture it closes at once.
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
        MosaicPaintFactory.currentMode = MosaicPaintFactory.penMode;
    }

    @Test
    public void paintsAndHandsThePictureOnForSharing() {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String stored = Base64.encodeToString(png.toByteArray());
        PreferenceUtils.put("share_image", stored);
        MosaicActivity activity = Robolectric.buildActivity(MosaicActivity.class).setup().get();

        activity.findViewById(R.id.ib_rubber).performClick();
        assertEquals(MosaicPaintFactory.rubberMode, MosaicPaintFactory.currentMode);

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        assertEquals(9527, shadowOf(activity).getResultCode());
        assertNotEquals(stored, PreferenceUtils.getString("share_image", null));
    }

    @Test
    public void closesWithoutAPicture() {
        PreferenceUtils.put("share_image", null);
        MosaicActivity activity = Robolectric.buildActivity(MosaicActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
