package com.norsabex.android.msky.app.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pull past the release point and let go: the header shows "refreshing" while the refresh runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshableViewTest {

    @Test
    public void showsRefreshingWhileTheRefreshRuns() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshableView view = new RefreshableView(host, null);
        ListView list = new ListView(host);
        view.addView(list);
        host.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        view.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh() {
                started.countDown();
                try {
                    done.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, 63);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {0, 1600, 1700, 1700};
        for (int i = 0; i < actions.length; i++) {
            view.onTouch(list, MotionEvent.obtain(0, 0, actions[i], 0, ys[i], 0));
        }
        TextView description = (TextView) view.findViewById(R.id.description);
        String refreshing = host.getString(R.string.refreshing);
        try {
            assertTrue(started.await(10, TimeUnit.SECONDS));
            for (int i = 0; i < 20 && !refreshing.contentEquals(description.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(refreshing, description.getText().toString());
            assertEquals(0, ((android.view.ViewGroup.MarginLayoutParams) view.getChildAt(0).getLayoutParams()).topMargin);
        } finally {
            done.countDown();
        }
    }
}
