package com.norsabex.android.msky.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The watch's trip list, opened as MessageService opens it after saving a travel message: one row
 * per stored trip, a tap opens its details, a logout closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class TripListActivityTest {

    @Test
    public void storedTripsAreListedAndATapOpensTheDetails() {
        UmeUtil.putString(UmeUtil.SP_TRIP, "{\"detail\":["
                + "{\"airline\":\"CA\",\"flightNo\":\"1234\",\"deptAirportName\":\"首都\",\"deptTerminal\":\"T3\","
                + "\"destAirportName\":\"虹桥\",\"destTerminal\":\"T2\",\"tktNo\":\"999-1\"},"
                + "{\"airline\":\"MU\",\"flightNo\":\"5101\",\"deptAirportName\":\"虹桥\",\"deptTerminal\":\"T2\","
                + "\"destAirportName\":\"首都\",\"destTerminal\":\"T2\",\"tktNo\":\"999-2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripListActivity.class);
        TripListActivity activity = Robolectric.buildActivity(TripListActivity.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_trip);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("MU5101", ((TextView) row.itemView.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("虹桥T2", ((TextView) row.itemView.findViewById(R.id.tv_dept)).getText().toString());
        assertEquals("首都T2", ((TextView) row.itemView.findViewById(R.id.tv_dest)).getText().toString());

        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("999-2", ((WearTripDetail) next.getSerializableExtra("detail")).getTktNo());

        EventBus.getDefault().post(new W2PWearEvent(UmeUtil.W2P_EVENT_LOGOUT, ""));
        assertTrue(activity.isFinishing());
    }
}
