package com.norsabex.android.msky.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's check-in-open screen, opened as MessageService opens it for a check-in message: its flight and route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInOpenActivityTest {

    @Test
    public void showsTheFlightAndRoute() {
        CheckInOpenActivity activity = Robolectric.buildActivity(CheckInOpenActivity.class).setup().get();

        assertEquals("CZ9249", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("北京首都", ((TextView) activity.findViewById(R.id.tv_dept_city)).getText().toString());
        assertEquals("T2", ((TextView) activity.findViewById(R.id.tv_dest_terminal)).getText().toString());
    }
}
