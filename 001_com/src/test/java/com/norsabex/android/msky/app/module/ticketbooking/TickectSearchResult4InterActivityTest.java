package com.norsabex.android.msky.app.module.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.data.PreferenceData;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The international search result: the schedule handed in ("data") is listed, routes with stops leave
 * the list when the stops switch is turned off, and a tapped route opens its details with the cities.
 */
@RunWith(RobolectricTestRunner.class)
public class TickectSearchResult4InterActivityTest {

    private static S2cRouteInfoBean route(String flightNo, int stop) {
        S2cLegInfoBean leg = new S2cLegInfoBean();
        leg.setAirline("MU");
        leg.setFlightNo(flightNo);
        leg.setFlightDate("20261220");
        leg.setStop(stop);
        S2cRouteInfoBean route = new S2cRouteInfoBean();
        route.setLegInfos(new ArrayList<S2cLegInfoBean>(Arrays.asList(leg)));
        return route;
    }

    @Test
    public void listsTheRoutesFiltersStopsAndOpensARoute() {
        Application app = RuntimeEnvironment.getApplication();
        // the application sets up the stored settings and the city database at start
        PreferenceData.init(app);
        UmeDbHelper.init(app);
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_ISUSE) VALUES (?, ?, 1)", new Object[] {"PEK", "北京"});
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_ISUSE) VALUES (?, ?, 1)", new Object[] {"HKG", "香港"});
        C2sInternationalSchedule request = new C2sInternationalSchedule();
        request.setDepartureCity("PEK");
        request.setArrivalCity("HKG");
        request.setDepartureDate("20261220");
        S2cFlightInfoBean flights = new S2cFlightInfoBean();
        flights.setRouteInfos(new ArrayList<S2cRouteInfoBean>(Arrays.asList(route("MU501", 0), route("MU503", 1))));
        S2cInterScheduleInfo schedule = new S2cInterScheduleInfo();
        schedule.setS2cFlightInfoBean(flights);

        TickectSearchResult4InterActivity activity = Robolectric.buildActivity(TickectSearchResult4InterActivity.class,
                new Intent(app, TickectSearchResult4InterActivity.class).putExtra("request_tk", request)
                        .putExtra("data", schedule).putExtra("request_date", "2026-12-20")).setup().get();
        TextView total = (TextView) activity.findViewById(R.id.sumitemstext);
        assertEquals("共2个结果", total.getText().toString());

        ((android.widget.CompoundButton) activity.findViewById(R.id.sb_switch)).setChecked(false);
        assertEquals("共1个结果", total.getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.searchreturn_list_table);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketInfoActivityInternational.class.getName(), details.getComponent().getClassName());
        assertEquals("MU501", ((S2cRouteInfoBean) details.getSerializableExtra("data")).getLegInfos().get(0).getFlightNo());
        assertEquals("北京", details.getStringExtra("fromCityName"));
    }
}
