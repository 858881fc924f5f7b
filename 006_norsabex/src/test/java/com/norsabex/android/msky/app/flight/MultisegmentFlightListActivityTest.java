package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The flight search's result list (UmeClass.FLIGHT_LIST), opened as the home's flight search opens
 * it ("data" and the searched "date"): only a flight of another day than the searched one offers
 * the day before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    public void onlyAnotherDaysFlightOffersTheDayBefore() throws Exception {
        List<S2cFlightStatusBean> flights = new ArrayList<>();
        flights.add(flight("CA1501", "2026-12-15"));
        flights.add(flight("CA1501", "2026-12-16"));
        S2cGetFlightStatusOrFlightList result = new S2cGetFlightStatusOrFlightList();
        result.setFlightStatusList(flights);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(UmeClass.FLIGHT_LIST));
        intent.putExtra("data", result);
        // the searched day as HomeFlightSearchFragment hands it on (yyyy-MM-dd, as the flights' dates)
        intent.putExtra("date", "2026-12-15");
        MultisegmentFlightListActivity activity =
                Robolectric.buildActivity(MultisegmentFlightListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_multisegment_flight);
        View searchedDay = list.getAdapter().getView(0, null, list);
        View nextDay = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, searchedDay.findViewById(R.id.ll_search_yesterday).getVisibility());
        assertEquals(View.VISIBLE, nextDay.findViewById(R.id.ll_search_yesterday).getVisibility());
        assertEquals("想查询12月15日航班?点击此处查看详情",
                ((TextView) nextDay.findViewById(R.id.tv_search_desc)).getText().toString());
    }

    @Test
    public void aReusedRowDropsTheLocalDatesOfTheFlightBefore() throws Exception {
        MMKVWrapper.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        List<S2cFlightStatusBean> flights = new ArrayList<>();
        flights.add(flight("CA1501", "2026-12-15"));
        flights.get(0).setDeptTimeZone("+8");
        flights.get(0).setDestTimeZone("+9");
        flights.add(flight("CA1502", "2026-12-15"));
        S2cGetFlightStatusOrFlightList result = new S2cGetFlightStatusOrFlightList();
        result.setFlightStatusList(flights);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(UmeClass.FLIGHT_LIST));
        intent.putExtra("data", result);
        intent.putExtra("date", "2026-12-15");
        MultisegmentFlightListActivity activity =
                Robolectric.buildActivity(MultisegmentFlightListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_multisegment_flight);
        View row = list.getAdapter().getView(0, null, list);
        row = list.getAdapter().getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_dept_localdate)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_dest_localdate)).getText().toString());
    }
}
