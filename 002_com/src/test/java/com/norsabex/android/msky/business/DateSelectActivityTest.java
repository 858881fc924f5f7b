package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The date picker opens as the screens open it (UmeClass.DATE_SELECT_ACTIVITY, the shown date in
 * "Parameter") and gives the tapped date back as "date".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateSelectActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void showsTheYearWithLunarDaysAndReturnsTheTappedDate() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.DATE_SELECT_ACTIVITY)
                .putExtra("Parameter", "2024-02-10");
        DateSelectActivity activity = Robolectric.buildActivity(DateSelectActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(12, adapter.getCount());
        assertEquals(2024, CalendarListAdapter.year);
        @SuppressWarnings("unchecked")
        List<String> february = (List<String>) adapter.getItem(1);
        assertEquals(29, february.size());
        // 2024-02-10 is the lunar new year, 2024-02-11 the second day of the first month.
        assertEquals("h 春节", february.get(9));
        assertEquals("初二", february.get(10));

        // A tap on a day reaches the adapter as its date.
        ((CalendarListAdapter) adapter).onClick("2024-02-12");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2024-02-12", shadow.getResultIntent().getStringExtra("date"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void todayAfterBrowsingTheYearBeforeShowsThisYearsDays() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.DATE_SELECT_ACTIVITY)
                .putExtra("Parameter", Calendar.getInstance().get(Calendar.YEAR) + "-03-01");
        DateSelectActivity activity = Robolectric.buildActivity(DateSelectActivity.class, intent).setup().get();
        ListAdapter adapter = ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.list)).getAdapter()).getWrappedAdapter();
        List<Object> thisYear = new ArrayList<Object>();
        for (int i = 0; i < 12; i++) {
            thisYear.add(new ArrayList<String>((List<String>) adapter.getItem(i)));
        }

        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.findViewById(R.id.titlebar_tv_right).performClick();

        assertEquals(Calendar.getInstance().get(Calendar.YEAR), CalendarListAdapter.year);
        for (int i = 0; i < 12; i++) {
            assertEquals(thisYear.get(i), adapter.getItem(i));
        }
    }
}
