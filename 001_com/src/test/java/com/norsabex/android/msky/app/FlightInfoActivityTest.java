package com.norsabex.android.msky.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's flight screen, opened as MessageService opens it for a flight message: flight, route and times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightInfoActivityTest {

    @Test
    public void showsTheFlightRouteAndTimes() {
        FlightInfoActivity activity = Robolectric.buildActivity(FlightInfoActivity.class).setup().get();

        assertEquals("180", ((TextView) activity.findViewById(R.id.tv_time_before_dept)).getText().toString());
        assertEquals("上海虹桥", ((TextView) activity.findViewById(R.id.tv_dest_city)).getText().toString());
        assertEquals("15:25", ((TextView) activity.findViewById(R.id.tv_std)).getText().toString());
    }
}
