package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightListByRegNo;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The earlier flights of the plane, opened with the flight's status bean under "data". The answer
 * of the plane's day (1060030; the request needs the native key, so it is handed to the request's
 * callback) is listed with the previous and the current flight marked, and the flying one active.
 */
@RunWith(RobolectricTestRunner.class)
public class PreFlightActivityTest {

    @Test
    public void listsThePlanesDayWithThePreviousAndCurrentFlightMarked() {
        S2cFlightStatusBean flight = new Gson().fromJson("{\"flightNo\":\"CA1502\",\"deptCityCode\":\"SHA\","
                + "\"destCityCode\":\"PEK\",\"std\":\"10:00\",\"deptFlightDate\":\"2027-12-15\",\"preFlightNo\":\"CA1501\","
                + "\"preDeptCity\":\"PEK\",\"preDestCity\":\"SHA\"}", S2cFlightStatusBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreFlightActivity.class).putExtra("data", flight);
        PreFlightActivity activity = Robolectric.buildActivity(PreFlightActivity.class, intent).setup().get();

        S2cGetFlightListByRegNo day = new Gson().fromJson("{\"flightBusyInfo\":{\"scheduleFlyHour\":6,\"scheduleFlyTime\":3},"
                + "\"flightInfo\":[{\"flightNo\":\"CA1500\",\"deptAirportCode\":\"CAN\",\"destAirportCode\":\"PEK\",\"std\":\"06:00\",\"flightStatusCode\":4},"
                + "{\"flightNo\":\"CA1501\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\",\"std\":\"07:30\",\"flightStatusCode\":4},"
                + "{\"flightNo\":\"CA1502\",\"deptAirportCode\":\"SHA\",\"destAirportCode\":\"PEK\",\"std\":\"10:00\",\"flightStatusCode\":3}]}",
                S2cGetFlightListByRegNo.class);
        new PreFlightListCallback(activity).onSuccess(day, "");

        assertEquals("6小时", ((TextView) activity.findViewById(R.id.fly_time_tv)).getText().toString());
        assertEquals(3, activity.listAdapter.getCount());
        assertTrue(activity.flightList.get(1).isPre());
        assertTrue(activity.flightList.get(2).isCur());
        assertEquals(2, activity.activeIndex);
        ListView list = activity.preFlightList.getRefreshableView();
        TextView mark = (TextView) activity.listAdapter.getView(2, null, list).findViewById(R.id.pre_flight_mark);
        assertEquals("本航班", mark.getText().toString());
    }

    @Test
    public void beforeTakeOffTheFlightAfterTheLastArrivalIsActive() {
        S2cFlightStatusBean flight = new Gson().fromJson("{\"flightNo\":\"CA1502\",\"deptCityCode\":\"SHA\","
                + "\"destCityCode\":\"PEK\",\"std\":\"10:00\",\"deptFlightDate\":\"2027-12-15\"}", S2cFlightStatusBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreFlightActivity.class).putExtra("data", flight);
        PreFlightActivity activity = Robolectric.buildActivity(PreFlightActivity.class, intent).setup().get();

        // Arrived, planned, planned: the first planned one (after an arrival) is where the plane is next;
        // the second planned one follows a flight not flown yet and does not move the mark.
        S2cGetFlightListByRegNo day = new Gson().fromJson("{\"flightInfo\":["
                + "{\"flightNo\":\"CA1500\",\"deptAirportCode\":\"CAN\",\"destAirportCode\":\"PEK\",\"std\":\"06:00\",\"flightStatusCode\":4},"
                + "{\"flightNo\":\"CA1501\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\",\"std\":\"07:30\",\"flightStatusCode\":1},"
                + "{\"flightNo\":\"CA1502\",\"deptAirportCode\":\"SHA\",\"destAirportCode\":\"PEK\",\"std\":\"10:00\",\"flightStatusCode\":1}]}",
                S2cGetFlightListByRegNo.class);
        new PreFlightListCallback(activity).onSuccess(day, "");

        assertEquals(1, activity.activeIndex);
        assertTrue(activity.flightList.get(2).isCur());
    }
}
