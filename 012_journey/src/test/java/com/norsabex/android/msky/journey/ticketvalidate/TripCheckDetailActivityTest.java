package com.norsabex.android.msky.journey.ticketvalidate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The itinerary check result (UmeClass.TRAVEL_CHECK), opened with the checked itinerary as the
 * "data" extra: it shows the passenger and numbers, the price parts and the flights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripCheckDetailActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void showsTheItineraryWithTheLastGivenPriceParts() {
        S2cVerifyIntineryRuler ruler = new S2cVerifyIntineryRuler();
        ruler.setRname("李四");
        ruler.setIrno("IR0001");
        ruler.setEtno("7819876543210");
        ruler.setLastactiontime("2026-12-01 09:30:00");
        List<ActivityInfo> flights = new ArrayList<ActivityInfo>();
        flights.add(flight("MU5101", "500", "50", null));
        flights.add(flight("MU5102", "--", "", null));
        ruler.setActivityInfoList(flights);

        TripCheckDetailActivity activity = open(ruler);

        assertEquals("李四", text(activity, R.id.trip_passenger_name));
        assertEquals("IR0001", text(activity, R.id.trip_code));
        assertEquals("7819876543210", text(activity, R.id.trip_ticket_code));
        // Fare from the first flight (the second gives "--"), fee from the first, no fuel tax.
        assertEquals("500/50/--", text(activity, R.id.trip_ticket_price));
        ListView list = (ListView) activity.findViewById(R.id.trip_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void withoutFlightsItShowsTheTicketInfoInstead() {
        S2cVerifyIntineryRuler ruler = new S2cVerifyIntineryRuler();
        ruler.setRname("王五");
        ruler.setTktInfo("客票已使用");

        TripCheckDetailActivity activity = open(ruler);

        assertEquals("--", text(activity, R.id.trip_ticket_price));
        assertEquals("客票已使用", text(activity, R.id.trip_tktinfo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trip_check_tktinfo_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.trip_list).getVisibility());
    }

    private static TripCheckDetailActivity open(S2cVerifyIntineryRuler ruler) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripCheckDetailActivity.class);
        intent.putExtra("data", ruler);
        return Robolectric.buildActivity(TripCheckDetailActivity.class, intent).setup().get();
    }

    private static ActivityInfo flight(String flightNo, String fare, String fee, String fuelTax) {
        ActivityInfo info = new ActivityInfo();
        info.setFlightNo(flightNo);
        info.setTktFare(fare);
        info.setAcfee(fee);
        info.setFuelTax(fuelTax);
        return info;
    }

    private static String text(TripCheckDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
