package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A comment's picture shown large (opened with "bigimgUrl"): the picture is loaded into the page
 * and the progress bar goes; a touch on the page closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentShowBigPicActivityTest {

    @Test
    public void showsThePictureAndClosesOnATouch() throws Exception {
        TravelTestStart.init();
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        File picture = new File(Files.createTempDirectory("bigpic").toFile(), "comment.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentShowBigPicActivity.class);
        intent.putExtra("bigimgUrl", "file://" + picture.getAbsolutePath());
        FlightCommentShowBigPicActivity activity =
                Robolectric.buildActivity(FlightCommentShowBigPicActivity.class, intent).setup().get();
        View progress = activity.findViewById(com.norsabex.android.msky.social.R.id.progressbar);
        for (int i = 0; i < 200 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(((ImageView) activity.findViewById(com.norsabex.android.msky.social.R.id.iv_bigpic)).getDrawable());

        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.isFinishing());
    }
}
