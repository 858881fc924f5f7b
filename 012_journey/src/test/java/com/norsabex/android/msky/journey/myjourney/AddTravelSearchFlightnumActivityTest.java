package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The flight-number search of trip adding, opened from the ticket-number page's other ways: it
 * asks for the trip and searches only once a date has been picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelSearchFlightnumActivityTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    @Test
    public void withoutAPickedDateItDoesNotSearch() {
        AddTravelSearchFlightnumActivity activity = Robolectric.buildActivity(AddTravelSearchFlightnumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTravelSearchFlightnumActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.et_flightnum)).setText("MU5101");
        activity.findViewById(R.id.btn_travel_add).performClick();
        assertEquals("请填入完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
