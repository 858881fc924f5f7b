package com.norsabex.android.msky.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's test entry: it lists the watch screens and a tap on a title opens that screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainWearActivityTest {

    @Test
    public void listsTheScreensAndATapOpensOne() {
        MainWearActivity activity = Robolectric.buildActivity(MainWearActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(8, adapter.getItemCount());

        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 6);
        TextView title = (TextView) row.itemView.findViewById(R.id.title);
        assertEquals("航班抵达", title.getText().toString());
        title.performClick();

        assertEquals(FlightArriveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
