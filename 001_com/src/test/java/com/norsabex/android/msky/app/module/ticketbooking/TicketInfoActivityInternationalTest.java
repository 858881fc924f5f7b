package com.norsabex.android.msky.app.module.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.airline.AirlineDetailContainerActivity;

import cn.hx.msky.mob.p1.s2c.data.S2cCabinInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * An international route's details ("data"): each leg is shown with the first leg's cabins; the toolbar's
 * airline item lets the user pick one of the route's airlines and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketInfoActivityInternationalTest {

    private static S2cLegInfoBean leg(String airline, String shortName, String flightNo, String from, String to) {
        S2cLegInfoBean leg = new S2cLegInfoBean();
        leg.setAirline(airline);
        leg.setAirLineShortName(shortName);
        leg.setFlightNo(flightNo);
        leg.setFlightDate("2026-12-20");
        leg.setDepartureAirport(from);
        leg.setArrivalAirport(to);
        leg.setAircraft("A330-300");
        return leg;
    }

    @Test
    public void showsTheLegsAndOpensTheChosenAirline() {
        S2cLegInfoBean first = leg("MU", "东航", "MU5101", "PEK", "SHA");
        S2cCabinInfo economy = new S2cCabinInfo();
        economy.setCode("Y");
        first.setCabinInfos(new ArrayList<S2cCabinInfo>(Arrays.asList(economy)));
        S2cLegInfoBean second = leg("CA", "国航", "CA1501", "SHA", "HKG");
        second.setCabinInfos(new ArrayList<S2cCabinInfo>());
        S2cRouteInfoBean route = new S2cRouteInfoBean();
        List<S2cLegInfoBean> legs = new ArrayList<S2cLegInfoBean>(Arrays.asList(first, second));
        route.setLegInfos(legs);

        TicketInfoActivityInternational activity = Robolectric.buildActivity(TicketInfoActivityInternational.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketInfoActivityInternational.class).putExtra("data", route)
                        .putExtra("fromCityName", "北京").putExtra("goCityName", "香港").putExtra("requestDate", "2026-12-20"))
                .setup().get();
        assertEquals(" 东航 MU5101", ((TextView) activity.findViewById(R.id.tv_flight_num)).getText().toString());
        ListView cabins = (ListView) activity.findViewById(R.id.cabinList);
        // the leg header plus the first leg's one cabin
        assertEquals(2, cabins.getAdapter().getCount());

        activity.findViewById(R.id.ticket_info_toolbar1).findViewWithTag(R.drawable.ticket_info_airport_selected).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent airline = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirlineDetailContainerActivity.class.getName(), airline.getComponent().getClassName());
        assertEquals("CA", airline.getStringExtra("aircorp_code"));
    }
}
