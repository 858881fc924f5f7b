package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import com.norsabex.android.msky.data.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Similar flights (opened from a flight's further details with the search and the server's
 * flights): all flights are counted while stopovers are shown; sliding the stopover switch off
 * leaves the direct ones and keeps that choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchCloseFlightsResultActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        PreferenceData.putMQCBoolean("ticketsearchresultinterstop", true);
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void stopoverSwitchLeavesDirectFlights() {
        C2sSearchCloseFlights search = new C2sSearchCloseFlights();
        search.setRbeg3code("PEK");
        search.setRend3code("SHA");
        search.setRflightdate("20261220");
        S2cSearchTKFly found = new S2cSearchTKFly();
        found.setParray(new S2cSearchTkSub[] {flight("CA1501", "0"), flight("CA1519", "1")});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCloseFlightsResultActivity.class);
        intent.putExtra("data", found);
        intent.putExtra("request_date", "20261220");
        intent.putExtra("request_tk", search);
        intent.putExtra("startActivity", "searchCloseFlight");
        SearchCloseFlightsResultActivity activity =
                Robolectric.buildActivity(SearchCloseFlightsResultActivity.class, intent).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.result_count);
        assertEquals("共2个结果", count.getText().toString());

        View stopovers = activity.findViewById(R.id.displayStopoverFlightsToggle);
        long t = SystemClock.uptimeMillis();
        stopovers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        stopovers.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals("共1个结果", count.getText().toString());
        assertEquals("CA1501", activity.displayedFlights.get(0).getPflynum());
        assertFalse(PreferenceData.getMQCBoolean("ticketsearchresultinterstop", true));
    }

    @Test
    public void opensInTheSavedSortOrder() {
        PreferenceData.putMQCString("ticketSortHistory", "0");
        C2sSearchCloseFlights search = new C2sSearchCloseFlights();
        search.setRbeg3code("PEK");
        search.setRend3code("SHA");
        search.setRflightdate("20261220");
        S2cSearchTkSub dear = flight("CA1501", "0");
        dear.setPprice("900");
        S2cSearchTkSub cheap = flight("CA1519", "0");
        cheap.setPprice("700");
        S2cSearchTKFly found = new S2cSearchTKFly();
        found.setParray(new S2cSearchTkSub[] {dear, cheap});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCloseFlightsResultActivity.class);
        intent.putExtra("data", found);
        intent.putExtra("request_date", "20261220");
        intent.putExtra("request_tk", search);
        SearchCloseFlightsResultActivity activity =
                Robolectric.buildActivity(SearchCloseFlightsResultActivity.class, intent).setup().get();
        PreferenceData.putMQCString("ticketSortHistory", "2");

        assertEquals("CA1519", activity.displayedFlights.get(0).getPflynum());
    }

    private static S2cSearchTkSub flight(String no, String stop) {
        S2cSearchTkSub sub = new S2cSearchTkSub();
        sub.setPflynum(no);
        sub.setStop(stop);
        return sub;
    }
}
