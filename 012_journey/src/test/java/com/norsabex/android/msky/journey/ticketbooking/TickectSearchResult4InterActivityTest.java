package com.norsabex.android.msky.journey.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.s2c.S2cFlightInfoBean;
import com.braranor.android.lib.common.s2c.S2cInterScheduleInfo;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The international ticket results, opened as the one-way search opens them ("data",
 * "requestDate", "request_tk"): the found routes are listed, and a route opens its detail with the
 * route and the search date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TickectSearchResult4InterActivityTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    static S2cRouteInfoBean route(String flightNo) {
        S2cLegInfoBean leg = new S2cLegInfoBean();
        leg.setFlightNo(flightNo);
        leg.setAirline("CA");
        leg.setAirLineShortName("国航");
        leg.setFlightDate("2026-12-20");
        leg.setDepartureAirport("PEK");
        leg.setArrivalAirport("NRT");
        leg.setDepartureTime("09:00");
        leg.setArrivalTime("13:30");
        leg.setAircraft("773");
        S2cRouteInfoBean route = new S2cRouteInfoBean();
        route.setLegInfos(Collections.singletonList(leg));
        return route;
    }

    @Test
    public void listsTheRoutesAndOpensOne() {
        S2cFlightInfoBean flights = new S2cFlightInfoBean();
        flights.setRouteInfos(Arrays.asList(route("CA925"), route("CA181")));
        S2cInterScheduleInfo found = new S2cInterScheduleInfo();
        found.setS2cFlightInfoBean(flights);
        C2sInternationalSchedule search = new C2sInternationalSchedule();
        search.setDepartureCity("PEK");
        search.setArrivalCity("NRT");
        search.setDepartureDate("20261220");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", found);
        bundle.putString("requestDate", "2026-12-20");
        bundle.putSerializable("request_tk", search);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TickectSearchResult4InterActivity.class)
                .putExtras(bundle);
        TickectSearchResult4InterActivity activity = Robolectric.buildActivity(TickectSearchResult4InterActivity.class, open)
                .setup().get();
        assertEquals("共2个结果", ((TextView) activity.findViewById(R.id.sumitemstext)).getText().toString());

        ((ListView) activity.findViewById(R.id.searchreturn_list_table)).performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketInfoActivityInternational.class.getName(), next.getComponent().getClassName());
        S2cRouteInfoBean chosen = (S2cRouteInfoBean) next.getSerializableExtra("data");
        assertEquals("CA181", chosen.getLegInfos().get(0).getFlightNo());
        assertEquals("2026-12-20", next.getStringExtra("requestDate"));
    }

    @Test
    public void closesWhenOpenedWithoutTheSearch() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TickectSearchResult4InterActivity.class)
                .putExtra("requestDate", "2026-12-20");
        TickectSearchResult4InterActivity activity = Robolectric.buildActivity(TickectSearchResult4InterActivity.class, open)
                .setup().get();
        assertTrue(activity.isFinishing());
    }
}
