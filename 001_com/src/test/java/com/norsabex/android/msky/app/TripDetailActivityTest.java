package com.norsabex.android.msky.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watch's trip details, opened by a tap in the trip list with the trip under "detail". */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class TripDetailActivityTest {

    @Test
    public void showsTheTappedTrip() {
        WearTripDetail detail = new GsonBuilder().create().fromJson("{\"flightNo\":\"CA1234\","
                + "\"deptFlightDate\":\"2026-12-20\",\"deptAirportName\":\"首都\",\"deptTerminal\":\"T3\","
                + "\"destAirportName\":\"虹桥\",\"destTerminal\":\"T2\",\"etd\":\"08:00\",\"eta\":\"10:15\","
                + "\"totalMilage\":\"1178\",\"tktNo\":\"999-1\"}", WearTripDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripDetailActivity.class);
        intent.putExtra("detail", detail);
        TripDetailActivity activity = Robolectric.buildActivity(TripDetailActivity.class, intent).setup().get();

        assertEquals("CA1234", text(activity, R.id.tv_flight_no));
        assertEquals("2026-12-20", text(activity, R.id.tv_flight_date));
        assertEquals("首都", text(activity, R.id.tv_dept_city));
        assertEquals("虹桥", text(activity, R.id.tv_dest_city));
        assertEquals("08:00", text(activity, R.id.tv_std));
        assertEquals("10:15", text(activity, R.id.tv_sta));
        assertEquals("1178", text(activity, R.id.tv_miles));
        assertEquals("999-1", text(activity, R.id.tv_ticket_no));
    }

    private static String text(TripDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
