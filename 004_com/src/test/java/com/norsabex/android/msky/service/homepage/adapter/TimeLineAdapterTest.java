package com.norsabex.android.msky.service.homepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The travel assistant's time line: a flight-status header and one row per point of the trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeLineAdapterTest {

    private static final String CHAIN = "{\"flightStatus\":\"计划\",\"flightStatusTitle\":\"MU5101\","
            + "\"deptTerminal\":\"T2\",\"destTerminal\":\"T3\",\"deptTime\":\"08:00\",\"destTime\":\"10:15\","
            + "\"deptTimeType\":\"计划\",\"destTimeType\":\"预计\",\"pointBeanList\":["
            + "{\"pointNo\":1,\"firstLine\":0,\"secondLine\":2,\"iconStatus\":1,\"date\":\"06-01\",\"time\":\"周一 06:30\","
            + "\"title\":\"出发去机场\",\"content\":[\"建议提前两小时到达\"]},"
            + "{\"pointNo\":2,\"firstLine\":2,\"secondLine\":1,\"iconStatus\":3,\"date\":\"06-01\",\"time\":\"周一 08:00\","
            + "\"title\":\"起飞\",\"content\":[\"登机口 A12\",\"请准时登机\"]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final S2cGetActivityChain chain = new Gson().fromJson(CHAIN, S2cGetActivityChain.class);
    private final TimeLineAdapter adapter =
            new TimeLineAdapter(app, chain.getPointBeanList(), Collections.singletonList(chain));

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheFlightStatus() {
        View header = adapter.getGroupView(0, true, null, new FrameLayout(app));

        assertEquals("MU5101", text(header, R.id.flight_status_title_tv));
        assertEquals("T2", text(header, R.id.dept_terminal_tv));
        assertEquals("10:15", text(header, R.id.dest_time_tv));
        assertEquals(-1, header.getTag(R.id.time_line_view_group));
    }

    @Test
    public void eachPointShowsItsTimeTitleIconLinesAndContent() {
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));

        View start = adapter.getChildView(0, 0, false, null, new FrameLayout(app));
        assertEquals("周一 06:30", text(start, R.id.hr_min_tv));
        assertEquals("出发去机场", text(start, R.id.main_title_tv));
        assertEquals(R.drawable.flight_assistant_start_mark,
                shadowOf(((ImageView) start.findViewById(R.id.status_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, start.findViewById(R.id.top_line_vw).getVisibility());
        assertEquals(R.drawable.top_round_green_conner,
                shadowOf(start.findViewById(R.id.bottom_line_vw).getBackground()).getCreatedFromResId());
        assertEquals(1, ((LinearLayout) start.findViewById(R.id.sub_title_ll)).getChildCount());

        // a recycled row takes the next point's state, its top line visible again
        View flight = adapter.getChildView(0, 1, true, start, new FrameLayout(app));
        assertEquals("起飞", text(flight, R.id.main_title_tv));
        assertEquals(R.drawable.flight_assistant_plane,
                shadowOf(((ImageView) flight.findViewById(R.id.status_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, flight.findViewById(R.id.top_line_vw).getVisibility());
        assertEquals(R.drawable.bottom_round_green_conner,
                shadowOf(flight.findViewById(R.id.top_line_vw).getBackground()).getCreatedFromResId());
        assertEquals(1, flight.getTag(R.id.time_line_view_group));
    }
}
