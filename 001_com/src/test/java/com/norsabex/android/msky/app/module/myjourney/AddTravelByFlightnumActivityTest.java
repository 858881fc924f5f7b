package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.DateSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a trip by flight, opened from a ticket of the list with its flight filled in: the ticket
 * shows, a date picks through the date screen (the flight search itself is signed by the native
 * key, which the JVM cannot load); an empty flight number is asked for and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTravelByFlightnumActivityTest {

    private AddTravelByFlightnumActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByFlightnumActivity.class)
                .putExtra("tktnumfromList", "781-2345678901").putExtra("autoInput", true)
                .putExtra("flightdate", "2026-12-20").putExtra("flightnum", "MU5101");
        return Robolectric.buildActivity(AddTravelByFlightnumActivity.class, intent).setup().get();
    }

    @Test
    public void aTicketsFlightShowsAndItsDatePicks() {
        AddTravelByFlightnumActivity activity = open();
        assertEquals("781-2345678901", ((TextView) activity.findViewById(R.id.tv_tktnum)).getText().toString());
        assertEquals("20261220", activity.flightDate);

        activity.findViewById(R.id.tv_date_picker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DateSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("date", "2026-12-24"));

        assertEquals("2026-12-24", ((TextView) activity.findViewById(R.id.tv_date_picker)).getText().toString());
        assertEquals("20261224", activity.flightDate);
    }

    @Test
    public void anEmptyFlightNumberIsAskedFor() {
        AddTravelByFlightnumActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_flightnum)).setText("");
        activity.findViewById(R.id.btn_travel_add).performClick();

        assertEquals("请填写航班号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
