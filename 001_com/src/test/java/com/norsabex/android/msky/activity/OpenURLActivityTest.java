package com.norsabex.android.msky.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.norsabex.android.msky.activity.ticketbooking.TicketSearchOneWayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An incoming link: a "ticketsearch" link opens the ticket search with the link's cities, date and
 * airline, and the link screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenURLActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
    }

    @Test
    public void ticketSearchLinkOpensTheSearch() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("msky://open?type=ticketsearch&from=PEK&to=CAN&date=2026-12-20&aircorp=CA"));
        link.setClass(RuntimeEnvironment.getApplication(), OpenURLActivity.class);
        OpenURLActivity activity = Robolectric.buildActivity(OpenURLActivity.class, link).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketSearchOneWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PEK", next.getStringExtra("from"));
        assertEquals("CAN", next.getStringExtra("to"));
        assertEquals("2026-12-20", next.getStringExtra("date"));
        assertEquals("CA", next.getStringExtra("aircorp"));
        assertTrue(activity.isFinishing());
    }
}
