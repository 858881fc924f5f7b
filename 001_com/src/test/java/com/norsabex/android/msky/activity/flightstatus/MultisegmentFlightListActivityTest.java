package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The segments of a flight search (opened by the flight search with "data" and "date"): the
 * segments are listed by departure date; a tapped one opens its detail page and the flight number
 * goes to the recent flights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultisegmentFlightListActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        PreferenceData.putMQCString("flight_number", "CA1501");
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void segmentsByDateTapOpensDetail() {
        S2cFlightStatusBean later = segment("MU5101", "2026-12-21", "上海", "北京");
        S2cFlightStatusBean earlier = segment("MU5102", "2026-12-20", "北京", "上海");
        S2cGetFlightStatusOrFlightList result = new S2cGetFlightStatusOrFlightList();
        result.setSuccess(true);
        result.setType(1);
        result.setFlightStatusList(Arrays.asList(later, earlier));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultisegmentFlightListActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("date", "2026-12-20");
        MultisegmentFlightListActivity activity =
                Robolectric.buildActivity(MultisegmentFlightListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("MU5102", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.multiflight_no)).getText().toString());
        assertEquals("上海 - 北京", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.multiflight_route)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("MU5102", ((S2cFlightStatusBean) next.getSerializableExtra("data")).getFlightNo());
        assertEquals("2026-12-20", next.getStringExtra("date"));
        assertEquals("MU5102,CA1501", PreferenceData.getMQCString("flight_number", null));
    }

    private static S2cFlightStatusBean segment(String no, String date, String from, String to) {
        S2cFlightStatusBean bean = new S2cFlightStatusBean();
        bean.setFlightNo(no);
        bean.setDeptFlightDate(date);
        bean.setDeptCity(from);
        bean.setDestCity(to);
        return bean;
    }
}
