package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
 * A flight's punctuality analysis (1060031) as the skypeas screens open it (date, number, both
 * airports): expected take-off, the departure airport's delay level and reasons; an airport without
 * reasons is hidden. (The request is signed with the native DataProvider key, which the JVM cannot
 * load: the server's answer is handed to the request's callback as OkHttpWrapper would.)
 */
@RunWith(RobolectricTestRunner.class)
public class PunctualityAnalysisActivityTest {

    private static final String ANSWER = "{\"time\":\"08:35\",\"updateDate\":\"2026-12-14\",\"deptDelayLevel\":-2,"
            + "\"deptAirportDelayReasons\":[{\"key\":\"天气\",\"value\":\"雷雨\"},{\"key\":\"流控\",\"value\":\"30分钟\"}],"
            + "\"destAirportDelayReasons\":[]}";

    @Test
    public void showsTheDepartureAirportsDelays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunctualityAnalysisActivity.class);
        intent.putExtra("flightDate", "2026-12-15");
        intent.putExtra("flyNum", "CA1501");
        intent.putExtra("startCity", "PEK");
        intent.putExtra("arriveCity", "SHA");
        PunctualityAnalysisActivity activity = Robolectric.buildActivity(PunctualityAnalysisActivity.class, intent).setup().get();

        new PunctualityRequestCallback(activity).onSuccess(new Gson().fromJson(ANSWER, S2cGetPunctualityInfo.class), "");

        assertEquals("08:35", ((TextView) activity.findViewById(R.id.tv_expect_takeoff_time)).getText().toString());
        assertEquals("警报", ((TextView) activity.findViewById(R.id.circle_fly_dept_tv)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.flight_dept_list)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.dest_airport_ll).getVisibility());
    }
}
