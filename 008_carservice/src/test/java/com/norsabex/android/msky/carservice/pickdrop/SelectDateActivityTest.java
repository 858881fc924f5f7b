package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.entity.CarTime;
import com.norsabex.android.msky.carservice.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The car-service time picker (opened by the pick-up/drop-off pages with the service's time range):
 * confirming the first offered time posts it, with the start rounded up to the time interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectDateActivityTest {

    private final List<CarServiceEvent.SelectDateNew> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(CarServiceEvent.SelectDateNew event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void confirmPostsTheFirstTimeRoundedUpToTheInterval() {
        Calendar start = Calendar.getInstance();
        start.set(start.get(Calendar.YEAR), Calendar.JUNE, 10, 10, 7, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, 11);
        end.set(Calendar.HOUR_OF_DAY, 18);
        end.set(Calendar.MINUTE, 0);

        CarTime.CarTimePicker picker = new CarTime.CarTimePicker();
        picker.setStartTime(start.getTimeInMillis());
        picker.setEndTime(end.getTimeInMillis());
        picker.setTimeInterval(15);
        picker.setImmediate(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class);
        intent.putExtra("serviceId", 7);
        intent.putExtra("carTimePicker", picker);
        ActivityController<SelectDateActivity> controller =
                Robolectric.buildActivity(SelectDateActivity.class, intent).setup();
        SelectDateActivity activity = controller.get();
        EventBus.getDefault().register(this);

        activity.findViewById(R.id.confirm_btn).performClick();

        assertEquals(1, posted.size());
        Calendar expected = (Calendar) start.clone();
        expected.set(Calendar.MINUTE, 15);
        assertEquals(expected.getTimeInMillis(), posted.get(0).getDateMills());
        assertEquals(7, posted.get(0).getServiceId());
        assertTrue(posted.get(0).getDateStr(), posted.get(0).getDateStr().startsWith("06月10日"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntervalOfZeroOffersTimesInStepsOfTen() {
        Calendar start = Calendar.getInstance();
        start.set(start.get(Calendar.YEAR), Calendar.JUNE, 10, 10, 7, 0);
        start.set(Calendar.MILLISECOND, 0);
        CarTime.CarTimePicker picker = new CarTime.CarTimePicker();
        picker.setStartTime(start.getTimeInMillis());
        picker.setEndTime(start.getTimeInMillis() + 24 * 3600 * 1000L);
        picker.setTimeInterval(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class);
        intent.putExtra("carTimePicker", picker);
        SelectDateActivity activity = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);

        activity.findViewById(R.id.confirm_btn).performClick();

        start.set(Calendar.MINUTE, 10);
        assertEquals(start.getTimeInMillis(), posted.get(0).getDateMills());
    }
}
