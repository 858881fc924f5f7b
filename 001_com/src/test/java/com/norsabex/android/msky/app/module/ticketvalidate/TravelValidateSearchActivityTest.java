package com.norsabex.android.msky.app.module.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.util.DateSelectActivity;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Trip check by flight: the date picks through the date screen; the flight the search finds (its
 * request is signed by the native key, which the JVM cannot load) opens the result with that
 * flight, which the result shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelValidateSearchActivityTest {

    @Test
    public void aPickedDateIsShownWithItsWeekday() {
        TravelValidateSearchActivity activity = Robolectric.buildActivity(TravelValidateSearchActivity.class).setup().get();
        activity.findViewById(R.id.flight_dynamics_date).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DateSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("date", "2026-12-24"));

        String shown = ((TextView) activity.findViewById(R.id.flight_dynamics_date)).getText().toString();
        assertTrue(shown, shown.startsWith("2026-12-24  ") && shown.length() > "2026-12-24  ".length());
        assertEquals("20261224", activity.date);
    }

    @Test
    public void theResultShowsTheFoundFlight() {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setDeptFlightDate("2026-12-20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelValidateResultActivity.class)
                .putExtra("data", flight).putExtra("date", "20261220");
        TravelValidateResultActivity result = Robolectric.buildActivity(TravelValidateResultActivity.class, intent).setup().get();

        assertEquals("MU5101", ((TextView) result.findViewById(R.id.trip_detail_flight_code)).getText().toString());
        assertEquals("2026-12-20", ((TextView) result.findViewById(R.id.trip_detail_date)).getText().toString());
    }
}
