package com.norsabex.android.msky.activity.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import cn.hx.msky.mob.p1.c2s.param.C2sSearchTk;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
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
 * The domestic ticket results, opened as the one-way search opens them (the answer under "data",
 * the search under "request_tk"): with stopovers switched off only direct flights are listed; a
 * tapped ticket opens its detail with the search date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSearchResultActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static S2cSearchTkSub ticket(String flight, String stop) {
        S2cSearchTkSub t = new S2cSearchTkSub();
        t.setPflynum(flight);
        t.setPflydate("2026-12-20");
        t.setPbegtime("08:00");
        t.setPendtime("10:10");
        t.setStop(stop);
        return t;
    }

    @Test
    public void listsDirectFlightsAndOpensTheTappedOne() {
        PreferenceData.putMQCBoolean("ticketsearchresultinterstop", false); // stopovers switched off
        S2cSearchTKFly answer = new S2cSearchTKFly();
        answer.setPageSize(1);
        answer.setParray(new S2cSearchTkSub[] { ticket("CA1501", "0"), ticket("MU5101", "1") });
        C2sSearchTk search = new C2sSearchTk();
        search.setRbegdate("20261220");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketSearchResultActivity.class);
        intent.putExtra("data", answer);
        intent.putExtra("request_tk", search);
        intent.putExtra("request_date", "2026-12-20");
        TicketSearchResultActivity activity = Robolectric.buildActivity(TicketSearchResultActivity.class, intent)
                .setup().get();

        ListView list = (ListView) activity.findViewById(R.id.ticket_search_result);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(1, rows);
        int first = list.getHeaderViewsCount();
        assertEquals("CA1501", ((S2cSearchTkSub) list.getItemAtPosition(first)).getPflynum());

        shadowOf(list).performItemClick(first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketInfoAcitivyCivil.class.getName(), next.getComponent().getClassName());
        assertEquals("CA1501", ((S2cSearchTkSub) next.getSerializableExtra("data")).getPflynum());
        assertEquals("2026-12-20", next.getStringExtra("request_date"));
    }
}
