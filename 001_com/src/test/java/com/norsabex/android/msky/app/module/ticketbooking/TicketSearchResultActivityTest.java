package com.norsabex.android.msky.app.module.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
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
 * The domestic search result: the page handed in ("data") is listed, flights with stops leave the list
 * when the stops switch is turned off, and a tapped ticket opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSearchResultActivityTest {

    private static S2cSearchTkSub ticket(String flightNo, String stop, String price) {
        S2cSearchTkSub ticket = new S2cSearchTkSub();
        ticket.setPflynum(flightNo);
        ticket.setStop(stop);
        ticket.setPprice(price);
        ticket.setPbegtime("08:00");
        return ticket;
    }

    @Test
    public void listsTheTicketsFiltersStopsAndOpensATicket() {
        Application app = RuntimeEnvironment.getApplication();
        // the application sets up the stored settings and the city database at start
        PreferenceData.init(app);
        UmeDbHelper.init(app);
        PreferenceUtils.putBoolean("ticketsearchresultinterstop", true);
        C2sSearchTk request = new C2sSearchTk();
        request.setRbeg3code("PEK");
        request.setRend3code("SHA");
        request.setRbegdate("20261220");
        S2cSearchTKFly page = new S2cSearchTKFly();
        page.setPageSize(1);
        page.setParray(new S2cSearchTkSub[] {ticket("MU5101", "0", "900"), ticket("MU5103", "1", "700")});

        TicketSearchResultActivity activity = Robolectric.buildActivity(TicketSearchResultActivity.class,
                new Intent(app, TicketSearchResultActivity.class).putExtra("request_tk", request)
                        .putExtra("request_date", "2026-12-20").putExtra("data", page)).setup().get();
        TextView total = (TextView) activity.findViewById(R.id.sumitemstext);
        assertEquals("共2个结果", total.getText().toString());

        ((CompoundButton) activity.findViewById(R.id.sb_switch)).setChecked(false);
        assertEquals("共1个结果", total.getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.searchreturn_list_table);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketInfoAcitivyCivil.class.getName(), details.getComponent().getClassName());
        assertEquals("MU5101", ((S2cSearchTkSub) details.getSerializableExtra("data")).getPflynum());
        assertEquals("2026-12-20", details.getStringExtra("request_date"));
    }

    @Test
    public void loadMoreTriesAgainAfterARequestThatCouldNotBeSigned() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceData.init(app);
        UmeDbHelper.init(app);
        // No start and end time: the request key comes out empty, so no request is sent.
        C2sSearchTk request = new C2sSearchTk();
        request.setRbeg3code("PEK");
        request.setRend3code("SHA");
        request.setRbegdate("20261220");
        S2cSearchTKFly page = new S2cSearchTKFly();
        page.setPageSize(1);
        page.setParray(new S2cSearchTkSub[] {ticket("MU5101", "0", "900")});
        TicketSearchResultActivity activity = Robolectric.buildActivity(TicketSearchResultActivity.class,
                new Intent(app, TicketSearchResultActivity.class).putExtra("request_tk", request)
                        .putExtra("request_date", "2026-12-20").putExtra("data", page)).setup().get();

        int shown = ShadowToast.shownToastCount();
        activity.onLoadMore();
        activity.onLoadMore();

        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertEquals("客户端数据错误", ShadowToast.getTextOfLatestToast());
    }
}
