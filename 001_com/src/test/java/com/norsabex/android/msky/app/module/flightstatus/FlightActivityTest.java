package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A route's flights of a day as the route search hands them over ("data", date, both cities): one
 * row a flight, the day and weekday below; the status found for a picked flight (1060029, whose
 * signature needs the native DataProvider key the JVM cannot load, so the answer is handed to its
 * callback) opens that flight's details.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightActivityTest {

    @Test
    public void listsTheRoutesFlightsAndOpensThePickedOne() {
        S2cSearchFlyByArea area = new Gson().fromJson("{\"pcont\":["
                + "{\"pflycode\":\"CA1501\",\"pairport1\":\"PEK\",\"pairport2\":\"SHA\",\"pplantime1\":\"07:30\",\"pstatus\":\"计划\"},"
                + "{\"pflycode\":\"MU5102\",\"pairport1\":\"PEK\",\"pairport2\":\"SHA\",\"pplantime1\":\"08:00\",\"pstatus\":\"计划\"}]}",
                S2cSearchFlyByArea.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightActivity.class);
        intent.putExtra("data", area);
        intent.putExtra("date", "20261216");
        intent.putExtra("city1_code", "PEK");
        intent.putExtra("city2_code", "SHA");
        intent.putExtra("city1_name", "北京");
        intent.putExtra("city2_name", "上海");
        FlightActivity activity = Robolectric.buildActivity(FlightActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.flight_viewflipper_listview1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2026年12月16日 星期三", ((TextView) activity.findViewById(R.id.fligtactivitybottom)).getText().toString());

        S2cGetFlightStatusOrFlightList found = new Gson().fromJson("{\"type\":1,\"isSuccess\":true,\"flightStatusList\":["
                + "{\"flightNo\":\"MU5102\",\"deptCityCode\":\"PEK\",\"destCityCode\":\"SHA\"}]}", S2cGetFlightStatusOrFlightList.class);
        new FlightListStatusCallback(activity).onSuccess(found, "");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("MU5102", ((S2cFlightStatusBean) detail.getSerializableExtra("data")).getFlightNo());
    }
}
