package com.norsabex.android.msky.journey.ticketbooking;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
 * An international route's detail, opened as the results open it ("data", "requestDate",
 * "fromCityName", "goCityName"): each leg of the route shows its flight, date and times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketInfoActivityInternationalTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    @Test
    public void showsTheLegsOfTheRoute() {
        TicketInfoActivityInternational activity = openForCA925();

        assertEquals(" 国航 CA925", ((TextView) activity.findViewById(R.id.tv_flight_num)).getText().toString());
        assertEquals("2026-12-20", ((TextView) activity.findViewById(R.id.tv_flight_date)).getText().toString());
    }

    @Test
    public void withoutShareChannelsTheAirportIconIsLabelledAirport() {
        TicketInfoActivityInternational activity = openForCA925();

        View airport = activity.findViewById(R.id.ticket_info_toolbar1).findViewWithTag(R.drawable.ticket_info_airport_selected);
        assertEquals("机场", ((TextView) airport.findViewById(R.id.tvtool)).getText().toString());
    }

    /** Opens the screen as the international result list does for a CA925 route. */
    private static TicketInfoActivityInternational openForCA925() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TicketInfoActivityInternational.class)
                .putExtra("data", TickectSearchResult4InterActivityTest.route("CA925"))
                .putExtra("requestDate", "2026-12-20")
                .putExtra("fromCityName", "北京").putExtra("goCityName", "东京");
        return Robolectric.buildActivity(TicketInfoActivityInternational.class, open).setup().get();
    }
}
