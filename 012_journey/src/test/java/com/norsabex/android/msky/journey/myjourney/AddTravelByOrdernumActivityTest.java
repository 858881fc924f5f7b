package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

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
import org.robolectric.shadows.ShadowAlertDialog;

import server.standin.ServerStandIn;

/**
 * Adding a trip by order number, opened as the ticket-number screen opens it ("input",
 * "tktnum"): the order goes to the server (1011004, an older request filed under "query"); an
 * accepted order says the trip is being added and offers the records or another order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByOrdernumActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("addbyorder").toFile();
        JourneyTestStart.answer(data, "query", "{\"status\":1,\"desc\":\"\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAcceptedOrderIsBeingAdded() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTravelByOrdernumActivity.class)
                .putExtra("input", "999-1234567890").putExtra("tktnum", "9991234567890");
        AddTravelByOrdernumActivity activity = Robolectric.buildActivity(AddTravelByOrdernumActivity.class, open)
                .setup().get();
        assertEquals("999-1234567890", ((TextView) activity.findViewById(R.id.tv_tktnum)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_ordernum)).setText("OD20261220");
        activity.findViewById(R.id.btn_travel_add).performClick();
        AlertDialog adding = null;
        for (int i = 0; i < 200 && (adding == null || !"行程添加中,请稍后".contentEquals(shadowOf(adding).getTitle())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            adding = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals("可返回\"添加记录\"列表查看", shadowOf(adding).getMessage().toString());
        assertEquals("返回查看", adding.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
