package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.myjourney.MyTravelFlightsActivity;
import com.norsabex.android.msky.bean.PickupFlightInfo;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the flight to be picked up (opened for a result by the pick-up page): the flight number
 * field, the date row, 查询 and the link to the user's trips show on the screen; a flight taken
 * from the user's trips is handed back when it lands within the next days in a taxi city, and is
 * refused otherwise. (The flight number search carries the native request key and is not run.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowCalendarTime.class)
public class SelectFlightActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static Intent trip(String date) {
        PickupFlightInfo flight = new PickupFlightInfo();
        flight.setFlightNo("CZ3101");
        flight.setAirportCode("PEK");
        flight.setFlightDate(date);
        return new Intent().putExtra("data", flight);
    }

    @Test
    public void handsBackATripFlightThatCanBePickedUp() {
        PreferenceData.putMQCString("TAXICITYLIST", null);
        SelectFlightActivity activity = Robolectric.buildActivity(SelectFlightActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        int window = activity.getWindow().getDecorView().getHeight();
        assertEquals("请输入航班号", ((EditText) activity.findViewById(R.id.edit_flight_no)).getHint().toString());
        assertEquals("查询", ((Button) activity.findViewById(R.id.search_flight_no)).getText().toString());
        TextView tripsLink = activity.findViewById(R.id.edit_flight_select_controller);
        assertEquals("从我的行程中选择", tripsLink.getText().toString());
        for (int id : new int[] {R.id.edit_flight_no, R.id.select_date_view, R.id.search_flight_no, R.id.edit_flight_select_controller}) {
            View v = activity.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(activity.getResources().getResourceEntryName(id), v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= window);
        }

        tripsLink.performClick();
        ShadowActivity.IntentForResult trips = screen.getNextStartedActivityForResult();
        assertEquals(MyTravelFlightsActivity.class.getName(), trips.intent.getComponent().getClassName());
        assertEquals("SelectFlightActivity", trips.intent.getStringExtra("fromActivity"));

        screen.receiveResult(trips.intent, Activity.RESULT_OK, trip("2001-01-01"));
        assertEquals("此航班暂不支持接机服务", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Intent today = trip(CommonUtil.getTodayDate());
        screen.receiveResult(trips.intent, Activity.RESULT_OK, today);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        assertEquals("CZ3101", ((PickupFlightInfo) screen.getResultIntent().getSerializableExtra("data")).getFlightNo());
    }
}
