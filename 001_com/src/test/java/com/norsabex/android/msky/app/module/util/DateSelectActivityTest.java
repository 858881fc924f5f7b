package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norsabex.android.msky.business.CalendarListAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Date picker: it opens on the year of the date passed, pulling up loads the next year's twelve
 * months, and a day chosen goes back as "date".
 */
@RunWith(RobolectricTestRunner.class)
public class DateSelectActivityTest {

    @Test
    public void opensOnTheGivenYearLoadsTheNextAndReturnsTheDayChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class).putExtra("date", "2030-03-15");
        DateSelectActivity activity = Robolectric.buildActivity(DateSelectActivity.class, intent).setup().get();
        assertEquals(2030, CalendarListAdapter.year);
        assertEquals(12, activity.adapter.getCount());

        activity.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2031, CalendarListAdapter.year);
        assertEquals(12, activity.adapter.getCount());

        activity.adapter.onClick("2031-01-20");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2031-01-20", shadowOf(activity).getResultIntent().getStringExtra("date"));
        assertTrue(activity.isFinishing());
    }
}
