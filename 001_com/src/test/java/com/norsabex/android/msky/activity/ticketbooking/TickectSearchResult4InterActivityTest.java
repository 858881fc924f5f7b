package com.norsabex.android.msky.activity.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older international results (opened by the one-way search with its request and schedule): the routes are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TickectSearchResult4InterActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static S2cRouteInfoBean route(String flightNo) {
        S2cLegInfoBean leg = new S2cLegInfoBean();
        leg.setAirline("MU");
        leg.setFlightNo(flightNo);
        leg.setFlightDate("20261220");
        S2cRouteInfoBean route = new S2cRouteInfoBean();
        route.setLegInfos(new ArrayList<S2cLegInfoBean>(Arrays.asList(leg)));
        return route;
    }

    @Test
    public void listsTheRoutes() {
        C2sInternationalSchedule request = new C2sInternationalSchedule();
        request.setDepartureCity("PEK");
        request.setArrivalCity("HKG");
        request.setDepartureDate("20261220");
        S2cFlightInfoBean flights = new S2cFlightInfoBean();
        flights.setRouteInfos(new ArrayList<S2cRouteInfoBean>(Arrays.asList(route("MU501"), route("MU503"))));
        S2cInterScheduleInfo schedule = new S2cInterScheduleInfo();
        schedule.setS2cFlightInfoBean(flights);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TickectSearchResult4InterActivity.class)
                .putExtra("request_tk", request).putExtra("data", schedule).putExtra("request_date", "2026-12-20");
        TickectSearchResult4InterActivity activity = Robolectric.buildActivity(TickectSearchResult4InterActivity.class, intent).setup().get();

        assertEquals("共2个结果", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.xlv_route_result);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void closesWhenOpenedWithoutTheSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TickectSearchResult4InterActivity.class)
                .putExtra("request_date", "2026-12-20");
        TickectSearchResult4InterActivity activity = Robolectric.buildActivity(TickectSearchResult4InterActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
