package com.norsabex.android.msky.app.module.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchTk;
import com.norsabex.android.msky.data.PreferenceData;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The one-way ticket search: the saved route (none: PEK to SHA, all day) is searched; its signature needs the
 * native DataProvider key the JVM cannot load, so the request is refused, and the first page (300053) is handed
 * to the search's callback: it opens the domestic result with the search, and the route is kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSearchOneWayActivityTest {

    @Test
    public void searchesTheSavedRouteOpensTheResultAndKeepsTheRoute() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceData.init(app);
        UmeDbHelper.init(app);
        TicketSearchOneWayActivity activity = Robolectric.buildActivity(TicketSearchOneWayActivity.class,
                new Intent(app, TicketSearchOneWayActivity.class)).setup().get();
        assertEquals("北京首都", ((TextView) activity.findViewById(R.id.flight_dynamics_leave)).getText().toString());

        activity.findViewById(R.id.search_button).performClick();
        assertEquals("客户端数据错误", ShadowToast.getTextOfLatestToast());
        C2sSearchTk search = activity.searchRequest;
        assertEquals("PEK", search.getRbeg3code());
        assertEquals("SHA", search.getRend3code());
        assertEquals("0000", search.getRbegtime());
        assertEquals("2400", search.getRendtime());

        S2cSearchTkSub ticket = new S2cSearchTkSub();
        ticket.setPflynum("MU5101");
        S2cSearchTKFly page = new S2cSearchTKFly();
        page.setParray(new S2cSearchTkSub[] {ticket});
        new SearchClickListener(activity).onSuccess(page, null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(search, result.getSerializableExtra("request_tk"));
        assertEquals("MU5101", ((S2cSearchTKFly) result.getSerializableExtra("data")).getParray()[0].getPflynum());
        assertTrue(PreferenceUtils.getString("SEACHHISTORY", "").contains("\"cityCode\":\"SHA\""));
        assertEquals(1, activity.historyList.size());
    }
}
