package com.norsabex.android.msky.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.senab.photoview.PhotoView;

/**
 * The picture viewer, opened from a topic's mood picture with "ismood" 1 and the local
 * "imagepath": it shows that picture; a long press offers to save it; a tap closes the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LargerMapActivityTest {

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void showsThePictureOffersSavingTapCloses() throws Exception {
        File picture = File.createTempFile("mood", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargerMapActivity.class);
        intent.putExtra("ismood", 1);
        intent.putExtra("imagepath", picture.getPath());
        LargerMapActivity activity = Robolectric.buildActivity(LargerMapActivity.class, intent).setup().get();
        PhotoView photo = (PhotoView) activity.findViewById(R.id.larger_map_image);

        assertEquals(120, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        activity.onLongClick(photo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片", dialog.getListView().getAdapter().getItem(0).toString());
        dialog.dismiss();

        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }
}
