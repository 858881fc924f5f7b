package com.norsabex.android.msky.activity.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.business.DateSelectActivity;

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
 * The older trip check search: the flight number field, the date row and 查询 show, one under the
 * other; a picked date is shown with its weekday and sent as yyyymmdd; an empty flight number is
 * refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelValidateSearchActivityTest {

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
    public void takesThePickedDateAndRefusesAnEmptyFlightNumber() {
        TravelValidateSearchActivity activity = Robolectric.buildActivity(TravelValidateSearchActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.flight_no);
        Button query = activity.findViewById(R.id.query_btn);
        assertEquals("请填写航班号", number.getHint().toString());
        assertEquals("查询", query.getText().toString());
        for (android.view.View v : new android.view.View[] {number, activity.findViewById(R.id.flight_date), query}) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= activity.getWindow().getDecorView().getHeight());
        }
        activity.findViewById(R.id.flight_date_layout).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DateSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("date", "2026-12-24"));
        String shown = ((TextView) activity.findViewById(R.id.flight_date)).getText().toString();
        assertTrue(shown, shown.startsWith("2026-12-24  ") && shown.length() > "2026-12-24  ".length());
        assertEquals("20261224", activity.date);

        activity.findViewById(R.id.query_btn).performClick();
        assertEquals("请填写航班号", ShadowToast.getTextOfLatestToast());
    }
}
