package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Completing a trip by flight number, opened as the records page opens it for a flight record
 * ("--" ticket, autoInput with the record's flight): the page shows the flight to confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByFlightnumActivityTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    @Test
    public void showsTheRecordsFlightToConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByFlightnumActivity.class)
                .putExtra("tktnumfromList", "--")
                .putExtra("autoInput", true)
                .putExtra("flightnum", "MU5101")
                .putExtra("flightdate", "2026-12-10");
        AddTravelByFlightnumActivity activity = Robolectric.buildActivity(AddTravelByFlightnumActivity.class, intent).setup().get();

        assertEquals("MU5101", ((EditText) activity.findViewById(R.id.et_flightnum)).getText().toString());
        assertEquals("2026-12-10", ((TextView) activity.findViewById(R.id.tv_date_picker)).getText().toString());
        assertEquals("请确认航班信息", ((TextView) activity.findViewById(R.id.tv_order)).getText().toString());
    }
}
