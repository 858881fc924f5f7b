package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.entity.CarTime;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.carservice.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The minutes wheel the booking page opens (CarServiceBaseFragment, time type 1) with the server's
 * time list: it starts on the caller's delay and confirm hands the chosen minutes and the service
 * back on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMinActivityTest {

    public static class Catcher {
        CarServiceEvent.SelectMinNew got;

        @Subscribe
        public void on(CarServiceEvent.SelectMinNew event) {
            got = event;
        }
    }

    private final Catcher catcher = new Catcher();

    @Before
    public void setUp() {
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
    }

    @Test
    public void confirmHandsBackTheMinutesOfTheServersSteps() {
        CarTime.CarTimeList times = new CarTime.CarTimeList();
        times.setTimeInterval(15);
        times.setMaxTime(60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMinActivity.class);
        intent.putExtra("flightDelayTime", "40");
        intent.putExtra("carTimeList", times);
        intent.putExtra("serviceId", 7);
        SelectMinActivity activity = Robolectric.buildActivity(SelectMinActivity.class, intent).setup().get();

        // The user lets go of the wheel where it stands.
        View wheel = activity.findViewById(R.id.main_wv2);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        activity.findViewById(R.id.confirm_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("40", catcher.got.getMinutes());
        assertEquals(7, catcher.got.getServiceId());
    }
}
