package com.norsabex.android.msky.activity.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cETkVerify;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older validation form, opened by name as a verification result's "搜索" opens it: the ticket
 * tab's query shows the verified ticket, the itinerary tab's the verified itinerary (its page titled
 * 行程单); the numbers left in the field are kept (newest first, five at most) and offered again in
 * the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketValidateActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ticketvalidate").toFile();
        TravelTestStart.answer(data, "100029", "{\"pname\":\"张三\",\"petknum\":\"9991234567890\","
                + "\"pflynum\":\"CA1501\",\"pcabin\":\"Y\"}");
        TravelTestStart.answer(data, "100030", "{\"irno\":\"IR0001\",\"etno\":\"9991234567890\","
                + "\"status\":\"1\",\"lastactiontime\":\"2026-12-01 10:00:00\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private TicketValidateActivity open() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                "com.norsabex.android.msky.activity.ticketvalidate.TicketValidateActivity");
        return Robolectric.buildActivity(TicketValidateActivity.class, intent).setup().get();
    }

    private Intent nextStarted(TicketValidateActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void ticketAndItineraryQueriesOpenTheirResults() throws Exception {
        TicketValidateActivity activity = open();
        activity.codeField.setText("9991234567890");
        activity.findViewById(R.id.btnQuery).performClick();
        Intent ticket = nextStarted(activity);
        assertNotNull(ticket);
        assertEquals(VerifyReturnActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("张三", ((S2cETkVerify) ticket.getSerializableExtra("data")).getPname());

        activity.findViewById(R.id.ticket_check_tab_intinerary).performClick();
        assertEquals(1, activity.currentMode);
        activity.codeField.setText("IR0001");
        activity.inputField.setText("1234");
        activity.findViewById(R.id.btnQuery).performClick();
        Intent itinerary = nextStarted(activity);
        assertNotNull(itinerary);
        assertEquals(IntineryActivity.class.getName(), itinerary.getComponent().getClassName());
        assertEquals("IR0001", ((S2cGetIntineryDetail) itinerary.getSerializableExtra("s2cGetIntineryDetail")).getIrno());
        IntineryActivity detail = Robolectric.buildActivity(IntineryActivity.class, itinerary).setup().get();
        assertEquals("行程单", ((TextView) detail.findViewById(R.id.st_title)).getText().toString());
        assertEquals("IR0001", ((TextView) detail.findViewById(R.id.tv_irno)).getText().toString());
    }

    @Test
    public void numbersAreKeptNewestFirstAndOfferedAgain() throws Exception {
        PreferenceData.putMQCString("TicketValidate", "A1,A2,A3,A4,A5");
        TicketValidateActivity activity = open();
        activity.codeField.setText("A3");
        activity.drawer.open();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (int i = 0; i < 200 && !"A3".equals(activity.text1.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("A3,A1,A2,A4,A5", PreferenceData.getMQCString("TicketValidate", ""));
        assertEquals("A3", activity.text1.getText().toString());
        assertEquals("A5", activity.text5.getText().toString());

        activity.findViewById(R.id.layout_etno_2).performClick();
        assertEquals("A1", activity.codeField.getText().toString());
        // the itinerary tab keeps its own numbers
        activity.findViewById(R.id.ticket_check_tab_intinerary).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_etno_1)).getText().toString());
    }
}
