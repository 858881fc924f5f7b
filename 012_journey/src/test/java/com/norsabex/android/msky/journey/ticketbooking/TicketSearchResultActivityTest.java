package com.norsabex.android.msky.journey.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sSearchTk;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The domestic ticket results, opened as the one-way search opens them ("data", "requestDate",
 * "request_tk"): the found flights are listed, and a flight opens its detail with the flight and
 * the search date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSearchResultActivityTest {

    @Before
    public void setUp() {
        JourneyTestStart.init();
    }

    @Test
    public void listsTheFlightsAndOpensOne() {
        S2cSearchTkSub first = new S2cSearchTkSub();
        first.setPflynum("CA1501");
        first.setPprice("1200");
        first.setStop("0");
        S2cSearchTkSub second = new S2cSearchTkSub();
        second.setPflynum("MU5101");
        second.setPprice("980");
        second.setStop("0");
        S2cSearchTKFly found = new S2cSearchTKFly();
        found.setParray(new S2cSearchTkSub[]{first, second});
        found.setPageSize(1);
        C2sSearchTk search = new C2sSearchTk();
        search.setRbeg3code("PEK");
        search.setRend3code("SHA");
        search.setRbegdate("20261220");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", found);
        bundle.putString("requestDate", "2026-12-20");
        bundle.putSerializable("request_tk", search);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TicketSearchResultActivity.class).putExtras(bundle);
        TicketSearchResultActivity activity = Robolectric.buildActivity(TicketSearchResultActivity.class, open)
                .setup().get();
        assertEquals("共2个结果", ((TextView) activity.findViewById(R.id.sumitemstext)).getText().toString());

        ListView list = activity.findViewById(R.id.searchreturn_list_table);
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketInfoAcitivyCivil.class.getName(), next.getComponent().getClassName());
        assertEquals("MU5101", ((S2cSearchTkSub) next.getSerializableExtra("data")).getPflynum());
        assertEquals("2026-12-20", next.getStringExtra("request_date"));
    }
}
