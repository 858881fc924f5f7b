package com.norsabex.android.msky.app.module.airport;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.google.gson.Gson;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatus;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The airport's in/out flights: a page of the server's answer (300351, whose key needs the native
 * DataProvider the JVM cannot load, so the answer is handed to its callback) lists today's flights,
 * a day divider and tomorrow's; its terminals become filter choices, and picking one filters the
 * list, which is emptied and asked for again from the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortInOutActivityTest {

    @Test
    public void listsTheDaysFlightsAndFiltersByTerminal() {
        TravelTestStart.init();
        PreferenceUtils.putString("AirPortHomeCityCode", "SHA");
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_ISUSE) VALUES (?, ?, ?, 1)",
                new Object[] { "PEK", "首都", "北京" });
        AirPortInOutActivity activity = Robolectric.buildActivity(AirPortInOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirPortInOutActivity.class)).setup().get();

        S2cAirportFlyStatus page = new Gson().fromJson("{\"page\":1,\"pageSize\":1,"
                + "\"flyStatus\":[{\"flyNo\":\"MU5101\",\"city\":\"北京\",\"ptd\":\"07:00\",\"pterminal2\":\"T2\",\"status\":\"计划\"}],"
                + "\"futureFlyStatus\":[{\"flyNo\":\"CA1590\",\"city\":\"北京\",\"ptd\":\"08:00\",\"status\":\"计划\"}],"
                + "\"terminals\":[\"T1\",\"T2\"],\"flightStatuses\":[\"延误\"]}", S2cAirportFlyStatus.class);
        new FlyStatusCallback(activity).onSuccess(page, "");

        assertEquals(3, activity.flightListAdapter.getCount());
        ListView flights = (ListView) activity.findViewById(R.id.aiport_flight_list);
        assertEquals("MU5101", ((TextView) activity.flightListAdapter.getView(0, null, flights)
                .findViewById(R.id.airport_flight_number)).getText().toString());
        assertEquals("北京", ((TextView) activity.flightListAdapter.getView(0, null, flights)
                .findViewById(R.id.airport_flight_dep)).getText().toString());
        assertEquals(1, activity.flightListAdapter.getItemViewType(1));

        activity.findViewById(R.id.floating_button).performClick();
        ListView types = (ListView) activity.conditionPopup.getContentView().findViewById(R.id.condition_type);
        types.performItemClick(null, ConditionData.TYPE_TERMINAL, ConditionData.TYPE_TERMINAL);
        ListView choices = activity.conditionItemList;
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals("T1", choices.getAdapter().getItem(1));

        choices.performItemClick(null, 1, 1);
        assertEquals("T1", activity.inConditionData.getTerminal());
        assertEquals(1, activity.inConditionData.getFilterCount());
        assertEquals(0, activity.flightItems.size());
    }

    @Test
    public void aPageWithoutTomorrowsFlightsListsTodays() {
        TravelTestStart.init();
        PreferenceUtils.putString("AirPortHomeCityCode", "SHA");
        AirPortInOutActivity activity = Robolectric.buildActivity(AirPortInOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirPortInOutActivity.class)).setup().get();

        S2cAirportFlyStatus page = new Gson().fromJson("{\"page\":1,\"pageSize\":1,"
                + "\"flyStatus\":[{\"flyNo\":\"MU5101\",\"city\":\"北京\",\"ptd\":\"07:00\",\"status\":\"计划\"}]}",
                S2cAirportFlyStatus.class);
        new FlyStatusCallback(activity).onSuccess(page, "");

        assertEquals(1, activity.flightListAdapter.getCount());
    }
}
