package com.norsabex.android.msky.app.module.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import butterknife.internal.DebouncingOnClickListener;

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
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/** Ticket check (1011024): a found ticket opens the detail page, which shows the passenger and the fare parts. */
@RunWith(RobolectricTestRunner.class)
public class AirTicketValidateActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("etk").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"reCode\":0,\"pname\":\"LI SI\",\"petknum\":\"781-2345678901\","
                + "\"puselimit\":\"\",\"activityInfoList\":[{\"flightNo\":\"CA1501\",\"tktFare\":\"--\",\"acfee\":\"50\"},"
                + "{\"flightNo\":\"CA1502\",\"tktFare\":\"800\",\"acfee\":\"\",\"fuelTax\":\"--\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // The screen's submit is a ButterKnife debouncing click: its "enabled" flag is static and
        // stays off when an earlier test's click left its re-enable runnable unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFoundTicketOpensItsDetail() throws Exception {
        AirTicketValidateActivity activity = Robolectric.buildActivity(AirTicketValidateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirTicketValidateActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.ticket_check_name_ed)).setText("LI SI");
        ((EditText) activity.findViewById(R.id.ticket_check_code_ed)).setText("7812345678901");
        activity.findViewById(R.id.ticket_check_submit).performClick();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AirTicketValidateDetailActivity.class.getName(), next.getComponent().getClassName());

        AirTicketValidateDetailActivity detail = Robolectric.buildActivity(AirTicketValidateDetailActivity.class, next).setup().get();
        assertEquals("LI SI", ((TextView) detail.findViewById(R.id.etk_passenger_name)).getText().toString());
        assertEquals("781-2345678901", ((TextView) detail.findViewById(R.id.etk_ticket_code)).getText().toString());
        // Per part the last usable value wins: fare 800 (2nd trip), airport fee 50 (1st), no fuel tax.
        assertEquals("800/50/--", ((TextView) detail.findViewById(R.id.etk_ticket_price)).getText().toString());
        assertEquals("无", ((TextView) detail.findViewById(R.id.etk_useage_limit)).getText().toString());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        AirTicketValidateActivity activity = Robolectric.buildActivity(AirTicketValidateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirTicketValidateActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.ticket_check_name_ed)).setText("LI SI");
        activity.findViewById(R.id.ticket_check_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
