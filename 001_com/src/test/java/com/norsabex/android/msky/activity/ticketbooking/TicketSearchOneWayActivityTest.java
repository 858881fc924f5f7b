package com.norsabex.android.msky.activity.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.SelectAllCityActivity;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The one-way ticket search (opened from the main screen): Beijing to Shanghai until cities are
 * chosen; the arrival row opens the city list, and the city picked there is shown and kept for the
 * next search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSearchOneWayActivityTest {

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
    public void pickedArrivalCityIsShownAndKept() {
        TicketSearchOneWayActivity activity = Robolectric.buildActivity(TicketSearchOneWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketSearchOneWayActivity.class)).setup().get();
        TextView arrival = (TextView) activity.findViewById(R.id.yx_single_arrivecity);
        assertEquals("北京首都", ((TextView) activity.findViewById(R.id.yx_single_departcity)).getText().toString());
        assertEquals("上海虹桥", arrival.getText().toString());

        activity.findViewById(R.id.yx_single_arrivecity_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAllCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.requestCode);
        CityData canton = new CityData();
        canton.setCityCode("CAN");
        canton.setCityName("广州");
        canton.setAirport("白云");
        canton.setIscivil("1");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("city", canton));

        assertEquals("广州白云", arrival.getText().toString());
        assertEquals("CAN", activity.arriveCity.getCityCode());
        assertEquals("CAN", PreferenceData.getMQCString("SEACHBOOKINGENDCITYCODE", null));
        assertEquals("广州白云", PreferenceData.getMQCString("SEACHBOOKINGENDCITYNAME", null));
    }
}
