package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A flight's details, opened as the airport's in/out list opens them (the flight under "data"):
 * number, airports, status and the follow icon are shown; the tool bar's plane entry opens the
 * plane's page with the flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightDetailActivityNewTest {

    @Test
    public void showsTheFlightAndOpensItsPlane() {
        TravelTestStart.init();
        S2cFlightStatusBean flight = new Gson().fromJson("{\"flightNo\":\"CA1501\",\"flightStatus\":\"计划\","
                + "\"deptAirportName\":\"首都\",\"deptTerminal\":\"T3\",\"destAirportName\":\"虹桥\",\"destTerminal\":\"T2\","
                + "\"std\":\"07:30\",\"sta\":\"09:40\",\"deptFlightDate\":\"2026-12-15\",\"destFlightDate\":\"2026-12-15\","
                + "\"deptCityCode\":\"PEK\",\"destCityCode\":\"SHA\",\"landPos\":false,\"flightStopInfoList\":[],"
                + "\"hintContent\":[\"预计准点起飞\"]}", S2cFlightStatusBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDetailActivityNew.class);
        intent.putExtra("data", flight);
        intent.putExtra("date", "2026-12-15");
        FlightDetailActivityNew activity = Robolectric.buildActivity(FlightDetailActivityNew.class, intent).setup().get();

        assertEquals("首都T3", ((TextView) activity.findViewById(R.id.tv_dept_airport)).getText().toString());
        assertEquals("虹桥T2", ((TextView) activity.findViewById(R.id.tv_dest_airport)).getText().toString());
        assertEquals("计划", ((TextView) activity.findViewById(R.id.tv_flightstatus_single_deck)).getText().toString());
        assertEquals("预计准点起飞", ((TextView) activity.findViewById(R.id.tv_single_info_content_doubleline)).getText().toString());
        assertEquals(View.VISIBLE, activity.attentionIcon.getVisibility());
        assertEquals(R.drawable.actionbar_attention_selector, activity.attentionIcon.getTag());

        activity.toolbarItemListener.onItemClick(R.drawable.flight_detail_planeinfo_selected);
        Intent plane = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightStatusPlaneInfoActivity.class.getName(), plane.getComponent().getClassName());
        assertEquals("CA1501", ((S2cFlightStatusBean) plane.getSerializableExtra("data")).getFlightNo());
    }
}
