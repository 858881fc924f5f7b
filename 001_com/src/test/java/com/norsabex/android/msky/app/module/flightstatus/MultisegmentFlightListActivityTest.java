package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.norsabex.android.msky.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Multi-segment flight list: the flights of a status result, grouped by departure date with one date
 * header a group; a tapped flight opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MultisegmentFlightListActivityTest {

    private static S2cFlightStatusBean flight(String no, String date) {
        S2cFlightStatusBean bean = new S2cFlightStatusBean();
        bean.setFlightNo(no);
        bean.setDeptFlightDate(date);
        bean.setDestFlightDate(date);
        bean.setFlightStatus("计划");
        return bean;
    }

    @Test
    public void groupsByDateAndOpensTheTappedFlight() {
        List<S2cFlightStatusBean> flights = new ArrayList<>();
        flights.add(flight("CA1502", "2026-12-02"));
        flights.add(flight("CA1501", "2026-12-01"));
        flights.add(flight("CA1503", "2026-12-01"));
        S2cGetFlightStatusOrFlightList result = new S2cGetFlightStatusOrFlightList();
        result.setFlightStatusList(flights);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultisegmentFlightListActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("date", "2026-12-01");
        MultisegmentFlightListActivity activity =
                Robolectric.buildActivity(MultisegmentFlightListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_multisegment_flight);
        assertEquals(3, list.getAdapter().getCount());
        S2cFlightStatusBean first = (S2cFlightStatusBean) list.getAdapter().getItem(0);
        assertEquals("CA1501", first.getFlightNo());
        View row0 = list.getAdapter().getView(0, null, list);
        View row1 = list.getAdapter().getView(1, null, list);
        View row2 = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, row0.findViewById(R.id.ll_flight_date).getVisibility());
        assertEquals(View.GONE, row1.findViewById(R.id.ll_flight_date).getVisibility());
        assertEquals(View.VISIBLE, row2.findViewById(R.id.ll_flight_date).getVisibility());
        // a flight of another day than the searched one offers the day before
        assertEquals(View.VISIBLE, row2.findViewById(R.id.ll_search_yesterday).getVisibility());

        list.performItemClick(row1, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightDetailActivityNew.class.getName(),
                started.getComponent().getClassName());
        assertEquals("CA1503", ((S2cFlightStatusBean) started.getSerializableExtra("data")).getFlightNo());
    }

    @Test
    public void aRecycledRowDropsTheLocalDatesOfTheFlightBefore() {
        List<S2cFlightStatusBean> flights = new ArrayList<>();
        S2cFlightStatusBean overnight = flight("CA1501", "2026-12-01");
        overnight.setDestFlightDate("2026-12-02");
        flights.add(overnight);
        flights.add(flight("CA1503", "2026-12-01"));
        S2cGetFlightStatusOrFlightList result = new S2cGetFlightStatusOrFlightList();
        result.setFlightStatusList(flights);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultisegmentFlightListActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("date", "2026-12-01");
        MultisegmentFlightListActivity activity =
                Robolectric.buildActivity(MultisegmentFlightListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_multisegment_flight);
        int first = "CA1501".equals(((S2cFlightStatusBean) list.getAdapter().getItem(0)).getFlightNo()) ? 0 : 1;
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("当地时间2日", ((TextView) row.findViewById(R.id.tv_dest_localdate)).getText().toString());
        row = list.getAdapter().getView(1 - first, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_dest_localdate)).getText().toString());
    }
}
