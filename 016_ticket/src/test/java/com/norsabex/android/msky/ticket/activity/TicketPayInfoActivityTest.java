package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.standin.ServerStandIn;

/**
 * The order form, as the price detail page opens it once the ticket check passes: it loads the
 * pay-info setup (1202006) and shows the reimbursement note, the passenger picker and the clause.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPayInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TicketSearchState.getInstance().setOrderNeed(new OrderNeedBean());
        File data = Files.createTempDirectory("payinfo").toFile();
        Files.write(new File(data, "1202006.json").toPath(), ("{\"errCode\":0,"
                + "\"reimburseAndBuyTicketTitle\":\"报销凭证\",\"reimburseAndBuyTicketDesc\":\"行程单随票寄出\","
                + "\"agreement\":{\"textBlocks\":[{\"text\":\"我已阅读\"},{\"text\":\"购票须知\",\"color\":\"FF6600\"}]},"
                + "\"airlineServicePhoneList\":[\"95530\"]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheServersPayInfoSetup() throws Exception {
        TicketPayInfoActivity activity = Robolectric.buildActivity(TicketPayInfoActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_certificate_title);
        for (int i = 0; i < 200 && !"报销凭证".contentEquals(title.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("报销凭证", title.getText().toString());
        assertEquals("行程单随票寄出",
                ((TextView) activity.findViewById(R.id.tv_certificate_desc)).getText().toString());
        assertEquals("我已阅读购票须知", ((TextView) activity.findViewById(R.id.tv_clause)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_choose_passenger_no_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_customer_service).getVisibility());
    }
}
