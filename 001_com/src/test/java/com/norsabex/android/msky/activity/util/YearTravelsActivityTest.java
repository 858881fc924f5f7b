package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older year's trip list: it lists the trips stored on the phone, and its share button offers
 * the share channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearTravelsActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void listsStoredTripsAndOffersSharing() {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPid(7L);
        trip.setPflynum("CA1501");
        trip.setPflydate("2013-05-01");
        trip.setPbegaddress("PEK");
        trip.setPendaddress("SHA");
        trip.setVisible(1);
        trip.setDeptDateTz("2013-05-01");
        trip.setDeptTimeTz("08:00");
        trip.setDestDateTz("2013-05-01");
        trip.setDestTimeTz("10:10");
        trip.setDestFlightDate("2013-05-01");
        S2cTravel travel = new S2cTravel();
        travel.setPtraveldata(new S2cTravelSub[] { trip });
        assertTrue(SqliteActivityAdapter.getInstance().updateTravels(travel));

        YearTravelsActivity activity = Robolectric.buildActivity(YearTravelsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YearTravelsActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2013-05-01", ((TextView) row.findViewById(R.id.travel_item_date)).getText().toString());
        assertEquals("PEK - SHA", ((TextView) row.findViewById(R.id.travel_item_route)).getText().toString());

        activity.findViewById(R.id.systemtitle_button_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(3, dialog.getListView().getAdapter().getCount());
    }
}
