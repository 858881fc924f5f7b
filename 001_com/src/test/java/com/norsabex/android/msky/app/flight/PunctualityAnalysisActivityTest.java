package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPunctualityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older punctuality analysis (1060031) opened with date, number and both airports: expected
 * take-off, the arrival airport's delay level and reasons; an airport without reasons is hidden.
 * (The request is signed with the native DataProvider key, which the JVM cannot load: the server's
 * answer is handed to the request's callback as OkHttpWrapper would.)
 */
@RunWith(RobolectricTestRunner.class)
public class PunctualityAnalysisActivityTest {

    private static final String ANSWER = "{\"time\":\"09:10\",\"updateDate\":\"2026-12-14\",\"destDelayLevel\":-1,"
            + "\"deptAirportDelayReasons\":[],"
            + "\"destAirportDelayReasons\":[{\"key\":\"天气\",\"value\":\"大雾\"}]}";

    @Test
    public void showsTheArrivalAirportsDelays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunctualityAnalysisActivity.class);
        intent.putExtra("flightDate", "2026-12-15");
        intent.putExtra("flyNum", "MU5101");
        intent.putExtra("startCity", "SHA");
        intent.putExtra("arriveCity", "PEK");
        PunctualityAnalysisActivity activity = Robolectric.buildActivity(PunctualityAnalysisActivity.class, intent).setup().get();

        new PunctualityResponseCallback(activity).onSuccess(new Gson().fromJson(ANSWER, S2cGetPunctualityInfo.class), "");

        assertEquals("09:10", ((TextView) activity.findViewById(R.id.tv_expect_takeoff_time)).getText().toString());
        assertEquals("异常", ((TextView) activity.findViewById(R.id.circle_fly_dest_tv)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.flight_dest_list)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.dept_airport_ll).getVisibility());
        // The expected take-off and the airport's header are on the screen (a bare header took it before).
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_expect_takeoff_time).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.dest_airport_ll).getHeight() > 0);
    }
}
