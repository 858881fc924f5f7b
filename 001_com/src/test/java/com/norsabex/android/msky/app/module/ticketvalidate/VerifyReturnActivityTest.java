package com.norsabex.android.msky.app.module.ticketvalidate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cETkVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ticket verification result, opened with the verified ticket as "data": passenger, ticket, route and flight are shown. */
@RunWith(RobolectricTestRunner.class)
public class VerifyReturnActivityTest {

    @Test
    public void showsTheVerifiedTicket() {
        S2cETkVerify ticket = new S2cETkVerify();
        ticket.setPname("张三");
        ticket.setPetknum("999-1234567890");
        ticket.setPflycont1("北京");
        ticket.setPflycont2("上海");
        ticket.setPflynum("CA1501");
        ticket.setPcabin("Y");
        ticket.setPbegflytime("2026-12-20 08:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyReturnActivity.class);
        intent.putExtra("data", ticket);

        VerifyReturnActivity activity = Robolectric.buildActivity(VerifyReturnActivity.class, intent).setup().get();

        assertEquals("张三", text(activity, R.id.verify_name));
        assertEquals("999-1234567890", text(activity, R.id.verify_tk_num));
        assertEquals("北京-上海", text(activity, R.id.verify_segment));
        assertEquals("CA1501  Y舱  ", text(activity, R.id.verify_fly_num));
        assertEquals("2026-12-20 08:00", text(activity, R.id.verify_start_time));
    }

    private static String text(VerifyReturnActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
