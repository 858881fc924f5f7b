package com.norsabex.android.msky.journey.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.braranor.android.lib.common.service.JumpParams;
import com.braranor.android.lib.common.util.UmeClass;
import com.google.gson.Gson;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import java.util.Arrays;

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

    @Test
    public void theAircraftRowOfTheFirstLegOpensThatLegsPage() {
        S2cLegInfoBean first = TickectSearchResult4InterActivityTest.route("CA925").getLegInfos().get(0);
        S2cLegInfoBean second = TickectSearchResult4InterActivityTest.route("CA181").getLegInfos().get(0);
        first.setJumpParams(new Gson().fromJson("{\"pageId\":\"103000\"}", JumpParams.class));
        second.setJumpParams(new Gson().fromJson("{\"pageId\":\"111010\"}", JumpParams.class));
        S2cRouteInfoBean route = new S2cRouteInfoBean();
        route.setLegInfos(Arrays.asList(first, second));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TicketInfoActivityInternational.class)
                .putExtra("data", route).putExtra("requestDate", "2026-12-20")
                .putExtra("fromCityName", "北京").putExtra("goCityName", "东京");
        TicketInfoActivityInternational activity =
                Robolectric.buildActivity(TicketInfoActivityInternational.class, open).setup().get();

        activity.findViewById(R.id.ll_type).performClick();

        assertEquals(UmeClass.AIRPORT_CONTAINER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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
