package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The flight detail screen (UmeClass.FLIGHT_DETAIL), opened with the flight found ("data"): it
 * shows the flight, its detail rows below the title with a height, and remembers it as the last
 * flight looked at; the back control closes it; its departure row shows the
 * check-in counter, whose icon shows the terminal's description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightDetailActivityTest {

    private FlightDetailActivity open(S2cFlightStatusBean flight) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmeUtils.init(app);
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        flight.setFlightNo("MU5101");
        flight.setAirlineName("东方航空");
        flight.setDeptFlightDate("2026-12-15");
        flight.setPreFlightShowFlag(false);
        Intent intent = new Intent(app, Class.forName(UmeClass.FLIGHT_DETAIL));
        intent.putExtra("data", flight);
        return Robolectric.buildActivity(FlightDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsAndRemembersTheFlight() throws Exception {
        FlightDetailActivity activity = open(new S2cFlightStatusBean());

        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("东方航空", ((TextView) activity.findViewById(R.id.tv_airline)).getText().toString());
        assertEquals("MU5101", PreferenceData.getMQCString("lastFlightNo", null));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_container);
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).getHeight() > 0);
        activity.findViewById(R.id.titlebar_iv_return).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFlightWhoseAnswerHasNoPreFlightFlagShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmeUtils.init(app);
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        Intent intent = new Intent(app, FlightDetailActivity.class);
        intent.putExtra("data", flight);
        FlightDetailActivity activity = Robolectric.buildActivity(FlightDetailActivity.class, intent).setup().get();

        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
    }

    @Test
    public void theCheckinCounterIconShowsTheTerminalsDescription() throws Exception {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setCkiCounter("B12-B20");
        flight.setDeptTeminalGateDesc("T2航站楼 B岛");
        FlightDetailActivity activity = open(flight);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_container);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("B12-B20", ((TextView) list.findViewById(R.id.tv_checkin_counter)).getText().toString());
        View icon = list.findViewById(R.id.iv_cki_counter);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("T2航站楼 B岛", ((TextView) tip.getContentView()).getText().toString());
    }
}
