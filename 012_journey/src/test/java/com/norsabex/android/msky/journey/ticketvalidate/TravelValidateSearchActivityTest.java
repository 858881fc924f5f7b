package com.norsabex.android.msky.journey.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.DateSelectActivity;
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
 * The trip check's flight search (UmeClass.TRAVEL_VALIDATE_SEARCH): the date opens the date
 * picker with the shown date, and the picked date comes back into the search; a search without a
 * flight number asks for one. (The flight lookup itself, Flight.getFlightStatusData, signs its
 * request with the native DataProvider key, which the JVM cannot load: not tested here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelValidateSearchActivityTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    @Test
    public void theDateComesFromThePickerAndTheSearchNeedsAFlightNumber() {
        Application app = RuntimeEnvironment.getApplication();
        TravelValidateSearchActivity activity = Robolectric.buildActivity(TravelValidateSearchActivity.class,
                new Intent().setClassName(app, UmeClass.TRAVEL_VALIDATE_SEARCH)).setup().get();
        TextView date = activity.findViewById(R.id.flight_dynamics_date);
        String shown = date.getText().toString();
        shadowOf(Looper.getMainLooper()).idle();
        // The field says what it takes, and the date and the search button are on the screen (a bare
        // button took it before, so the date had no height).
        assertEquals("请填写航班号", ((EditText) activity.findViewById(R.id.flight_dynamics_number)).getHint().toString());
        Button search = activity.findViewById(R.id.btnSearchFlight);
        assertEquals("查询", search.getText().toString());
        assertTrue(date.getHeight() > 0 && search.getHeight() > 0);

        date.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(DateSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(shown.substring(0, 10), picker.getStringExtra("Parameter"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("date", "2026-12-20"));
        assertTrue(date.getText().toString().startsWith("2026-12-20  "));

        activity.findViewById(R.id.btnSearchFlight).performClick();
        assertEquals("请填写航班号", ShadowToast.getTextOfLatestToast());
    }
}
