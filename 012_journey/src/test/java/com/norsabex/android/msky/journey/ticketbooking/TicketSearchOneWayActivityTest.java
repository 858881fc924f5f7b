package com.norsabex.android.msky.journey.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The one-way ticket search (component 111000): it shows the last cities with the swap icon and the
 * time slider, and the departure row opens the city list (request 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSearchOneWayActivityTest {

    @Test
    public void showsTheSearchAndTheDepartureRowOpensTheCityList() {
        JourneyTestStart.init();
        TicketSearchOneWayActivity activity = Robolectric.buildActivity(TicketSearchOneWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketSearchOneWayActivity.class)).setup().get();

        assertEquals("北京首都", ((TextView) activity.findViewById(R.id.flight_dynamics_leave)).getText().toString());
        assertEquals("上海虹桥", ((TextView) activity.findViewById(R.id.flight_dynamics_arrival)).getText().toString());
        assertTrue(activity.findViewById(R.id.exchange).isShown());
        assertTrue(activity.findViewById(R.id.tsv_timeselectview).isShown());
        activity.findViewById(R.id.flight_dynamics_leave).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAllCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.requestCode);
    }

    @Test
    public void draggingTheStartHandleShowsTheHourUnderIt() {
        JourneyTestStart.init();
        TicketSearchOneWayActivity activity = Robolectric.buildActivity(TicketSearchOneWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketSearchOneWayActivity.class)).setup().get();
        View bar = activity.findViewById(R.id.tsv_timeselectview);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The track starts half a handle (the view's height plus 2 px) in and holds 24 hours.
        int trackLeft = (bar.getHeight() + 2) / 2;
        float hourWidth = (bar.getWidth() - 2 * trackLeft) / 24f;

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, trackLeft, bar.getHeight() / 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, trackLeft + 6.5f * hourWidth, bar.getHeight() / 2, 0));

        assertEquals("06:00", ((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString());
    }
}
