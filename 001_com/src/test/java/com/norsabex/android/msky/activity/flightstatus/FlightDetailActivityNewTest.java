package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older flight detail (opened by the flight search and the airport's departures with "data" and
 * "date"): it shows the flight; its previous-flight row opens the previous flight, and a planned
 * flight's punctuality entry opens the punctuality analysis; both open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightDetailActivityNewTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void showsTheFlightAndOpensItsPreviousFlightAndPunctuality() {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setDeptFlightDate("2026-12-20");
        flight.setDeptCityCode("SHA");
        flight.setDestCityCode("PEK");
        flight.setFlightStatus("计划");
        flight.setPreFlightNo("MU5100");
        flight.setFlightStopInfoList(new ArrayList<>());
        flight.setLandPos(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDetailActivityNew.class)
                .putExtra("data", flight).putExtra("date", "2026-12-20");
        FlightDetailActivityNew detail = open(FlightDetailActivityNew.class, intent);
        assertEquals("MU5101", ((TextView) detail.findViewById(R.id.flightNumber)).getText().toString());

        detail.findViewById(R.id.flightdetail_preflighinfo_layout).performClick();
        Intent previous = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreFlightActivity.class.getName(), previous.getComponent().getClassName());
        open(PreFlightActivity.class, previous);

        detail.findViewById(R.id.flightstatus_predict_entry_layout).performClick();
        Intent punctuality = shadowOf(detail).getNextStartedActivity();
        assertEquals(PunctualityAnalysisActivity.class.getName(), punctuality.getComponent().getClassName());
        assertEquals("MU5101", punctuality.getStringExtra("flyNum"));
        open(PunctualityAnalysisActivity.class, punctuality);
    }

    @Test
    public void staysOpenWhenThePhotoShareIsLeftWithBack() {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setFlightStatus("计划");
        flight.setFlightStopInfoList(new ArrayList<>());
        flight.setLandPos(false);
        FlightDetailActivityNew detail = open(FlightDetailActivityNew.class, new Intent(
                RuntimeEnvironment.getApplication(), FlightDetailActivityNew.class).putExtra("data", flight));

        detail.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(detail.isFinishing());
    }
}
