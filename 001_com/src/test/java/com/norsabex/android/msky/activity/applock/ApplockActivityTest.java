package com.norsabex.android.msky.activity.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app lock (the splash opens it for a signed-in user with a saved pattern): a wrong pattern is
 * refused with a note that clears again; the saved pattern (top row, then down the right column)
 * opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplockActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.userInfo = new UserInfo();
        byte[] saved = {0, 1, 2, 5, 8};
        for (int i = 0; i < saved.length; i++) {
            saved[i] ^= 0x6a;
        }
        PreferenceData.putMQCString("FAL", Base64.encodeToString(saved));
    }

    @After
    public void clear() {
        PreferenceData.putMQCString("FAL", null);
    }

    @Test
    public void savedPatternUnlocks() {
        ApplockActivity activity = Robolectric.buildActivity(ApplockActivity.class).setup().get();
        View lock = activity.findViewById(R.id.lock_view);
        lock.layout(0, 0, 300, 300);
        lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        TextView note = (TextView) activity.findViewById(R.id.lock_patterninfo);

        // Top row only: refused.
        draw(lock, new float[][] {{1, 1}, {299, 1}});
        assertEquals("密码输入错误", note.getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("", note.getText().toString());

        // Top row, then down the right column: 0,1,2,5,8.
        draw(lock, new float[][] {{1, 1}, {299, 1}, {299, 299}});
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedPatternUnlocksOnTheFirstMeasure() {
        ApplockActivity activity = Robolectric.buildActivity(ApplockActivity.class).create().get();
        View lock = activity.findViewById(R.id.lock_view);
        lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 300, 300);

        draw(lock, new float[][] {{1, 1}, {299, 1}, {299, 299}});
        assertTrue(activity.isFinishing());
    }

    private static void draw(View lock, float[][] points) {
        long t = SystemClock.uptimeMillis();
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        float[] last = points[points.length - 1];
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }
}
