package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.DatePicker;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The arrival date picker of a trip added by hand: "OK" hands the picked date back as "date". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketDateSelectActivityTest {

    @Test
    public void okHandsThePickedDateBack() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        TicketDateSelectActivity activity = Robolectric.buildActivity(TicketDateSelectActivity.class).setup().get();
        ((DatePicker) activity.findViewById(R.id.ticket_date_picker)).updateDate(2026, 11, 20);
        activity.findViewById(R.id.ticket_date_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2026-12-20", shadowOf(activity).getResultIntent().getStringExtra("date"));
    }
}
