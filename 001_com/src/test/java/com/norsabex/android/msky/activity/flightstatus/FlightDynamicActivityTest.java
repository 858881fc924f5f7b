package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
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
 * The flight status search (opened from the home page's flight card): the last searched city pair
 * is filled in; the city tab lists the kept pairs; the cities swap; a city row opens the city
 * picker. (The searches themselves carry the native request key and are not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightDynamicActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserSession.userInfo = new UserInfo();
        UserSession.searchMode = -1;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        UserSession.userInfo = null;
        UserSession.searchMode = 0;
    }

    @Test
    public void fillsTheLastPairListsKeptPairsAndSwaps() {
        PreferenceData.putMQCString("flight_city", "FOC-福州-SHA-上海,WUH-武汉-PEK-北京");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDynamicActivity.class);
        intent.putExtra("startActivity", "MainActivity");
        FlightDynamicActivity activity = Robolectric.buildActivity(FlightDynamicActivity.class, intent).setup().get();

        assertEquals("福州", activity.departCityView.getText().toString());
        assertEquals("上海", activity.arriveCityView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flightNoLayout).getVisibility());
        assertEquals("请输入航班号", ((EditText) activity.findViewById(R.id.flightNo1)).getHint().toString());
        assertEquals("查询", ((Button) activity.findViewById(R.id.search1)).getText().toString());
        assertShown(activity, R.id.domestic_tab, R.id.intl_tab, R.id.flightNo1, R.id.dateText1, R.id.search1);

        activity.findViewById(R.id.domestic_tab).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cityLayout).getVisibility());
        assertEquals("查询", ((Button) activity.findViewById(R.id.history)).getText().toString());
        assertShown(activity, R.id.departPanel, R.id.swap, R.id.arrivePanel, R.id.dateText2, R.id.history);
        ListView history = (ListView) activity.findViewById(R.id.history_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount() - history.getHeaderViewsCount());
        assertEquals(1, UserSession.searchMode);

        activity.findViewById(R.id.swap).performClick();
        assertEquals("上海", activity.departCityView.getText().toString());
        assertEquals("SHA", activity.departCityCode);
        assertEquals("FOC", activity.arriveCityCode);

        activity.findViewById(R.id.arrivePanel).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.norsabex.android.msky.activity.util.SelectCityActivity", pick.intent.getComponent().getClassName());
        assertEquals(activity.requestCity2, pick.requestCode);
    }

    /** Each view shows with a height, above the window's bottom (after the next layout pass). */
    private static void assertShown(FlightDynamicActivity activity, int... ids) {
        shadowOf(Looper.getMainLooper()).idle();
        int window = activity.getWindow().getDecorView().getHeight();
        for (int id : ids) {
            View v = activity.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(activity.getResources().getResourceEntryName(id), v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= window);
        }
    }
}
