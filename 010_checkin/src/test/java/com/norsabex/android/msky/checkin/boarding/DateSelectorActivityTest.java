package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.DateSelectBean;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The year/month/day picker of the passenger details: confirming without a field name returns the
 * date (1 January of this year until the wheels move) as "dateSelectBean" with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateSelectorActivityTest {

    @Before
    public void start() {
        AppStart.init();
    }

    @Test
    public void returnsTheChosenDate() {
        DateSelectorActivity activity = Robolectric.buildActivity(DateSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateSelectorActivity.class)).setup().get();

        activity.findViewById(R.id.confirm_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DateSelectBean date = (DateSelectBean) shadowOf(activity).getResultIntent().getSerializableExtra("dateSelectBean");
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), date.getYear());
        assertEquals("01", date.getMonth());
        assertEquals("01", date.getDay());
    }

    @Test
    public void returnsTheDayShownAfterTheMonthMoves() {
        DateSelectorActivity activity = Robolectric.buildActivity(DateSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DateSelectorActivity.class)).setup().get();
        WheelViewNew day = activity.findViewById(R.id.wv_day);
        WheelViewNew month = activity.findViewById(R.id.wv_month);
        day.setSeletion(30);
        day.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        month.setSeletion(1);
        month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        activity.findViewById(R.id.confirm_btn).performClick();

        assertEquals("1日", day.getSeletedItem());
        DateSelectBean date = (DateSelectBean) shadowOf(activity).getResultIntent().getSerializableExtra("dateSelectBean");
        assertEquals("02", date.getMonth());
        assertEquals("01", date.getDay());
    }
}
