package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ticket kinds page, opened from the ticket monitor with the ticket's TktTypeDetail: one row
 * per kind flagged "1", none for other values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketTypeActivityTest {

    @Test
    public void listsOnlyTheKindsFlaggedOne() {
        JourneyTestStart.init();
        TicketMonitorListBean.TktTypeDetail detail = new TicketMonitorListBean().new TktTypeDetail();
        detail.isAdtTkt = "1";
        detail.isChdTkt = "0";
        detail.isShareTkt = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tktTypeDetail", detail);
        intent.putExtras(bundle);
        intent.putExtra("opFlightNo", "FM9101");
        intent.putExtra("deptFlightDate", "2026-12-01");
        intent.putExtra("flightNo", "MU9101");
        TicketTypeActivity activity = Robolectric.buildActivity(TicketTypeActivity.class, intent).setup().get();

        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_ticket_type)).getAdapter().getCount());
        assertEquals("2026-12-01", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }
}
