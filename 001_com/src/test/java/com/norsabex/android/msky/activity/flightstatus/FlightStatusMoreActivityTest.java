package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.airline.PlaneTypeImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A flight's further details (opened from the flight's page with "data" and "date"): airline, plane,
 * distance, time and meal are shown ("--" for what the flight lacks); the plane row opens the plane
 * type's pictures for the flight's airline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightStatusMoreActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void showsTheFlightAndOpensItsPlaneType() {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setAirlineName("东方航空");
        flight.setPlaneType("A330");
        flight.setPlaneAge("");
        flight.setDistanceDesc("1088公里");
        flight.setFlyTime(130);
        flight.setMeal("正餐");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusMoreActivity.class);
        intent.putExtra("data", flight);
        intent.putExtra("date", "2026-12-20");
        FlightStatusMoreActivity activity = Robolectric.buildActivity(FlightStatusMoreActivity.class, intent).setup().get();

        assertEquals("东方航空", ((TextView) activity.findViewById(R.id.airLineNameTv)).getText().toString());
        assertEquals("A330", ((TextView) activity.findViewById(R.id.planeTypeTv)).getText().toString());
        assertEquals("--", ((TextView) activity.findViewById(R.id.planeAgeTv)).getText().toString());
        assertEquals("1088公里", ((TextView) activity.findViewById(R.id.planeDistanceTv)).getText().toString());
        assertEquals("130", ((TextView) activity.findViewById(R.id.planeTimeTv)).getText().toString());
        assertEquals("正餐", ((TextView) activity.findViewById(R.id.planeMealTimeTv)).getText().toString());

        activity.findViewById(R.id.planeTypeLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaneTypeImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A330", next.getStringExtra("local_plane_name"));
        assertEquals("MU", next.getStringExtra("local_aircorp_code"));
    }
}
