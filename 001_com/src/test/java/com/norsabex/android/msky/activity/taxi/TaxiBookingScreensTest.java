package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.SelectAirportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The drop-off and pick-up orders (opened from the airport taxi entry): each shows its title, and its
 * rows open the place and flight pickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxiBookingScreensTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void assertOpens(Activity from, Class<?> picker, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(picker.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
    }

    @Test
    public void dropOffShowsItsTitleAndItsRowsOpenThePickers() {
        Send2AirportActivity activity = open(Send2AirportActivity.class);

        assertEquals("送机服务", ((TextView) activity.findViewById(R.id.system_title_center_text)).getText().toString());
        activity.findViewById(R.id.send2_airport_departure_layout).performClick();
        assertOpens(activity, AdressSearchActivity.class, 1000);
        activity.findViewById(R.id.send2_airport_destination_layout).performClick();
        assertOpens(activity, SelectAirportActivity.class, 100);
    }

    @Test
    public void pickUpShowsItsTitleAndItsRowsOpenThePickers() {
        Pickup2AirportAcitivity activity = open(Pickup2AirportAcitivity.class);

        assertEquals("接机服务", ((TextView) activity.findViewById(R.id.system_title_content)).getText().toString());
        activity.findViewById(R.id.select_taxi_flight).performClick();
        assertOpens(activity, SelectFlightActivity.class, 1);
        activity.findViewById(R.id.destination_layout).performClick();
        assertOpens(activity, AdressSearchActivity.class, 1000);
    }
}
