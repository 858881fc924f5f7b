package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding a trip by ticket and order number (1011004): an empty order number is refused; an accepted
 * one asks where to go, and "返回查看" closes the screen with RESULT_OK for the ticket screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByOrdernumActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ordernum").toFile();
        Files.write(new File(data, "1011004.json").toPath(), "{\"status\":1,\"desc\":\"\"}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void refusesAnEmptyOrderAndReturnsAnAcceptedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByOrdernumActivity.class);
        intent.putExtra("input", "999-1234567890");
        intent.putExtra("tktnum", "9991234567890");
        AddTravelByOrdernumActivity activity = Robolectric.buildActivity(AddTravelByOrdernumActivity.class, intent)
                .setup().get();
        assertEquals("999-1234567890", ((TextView) activity.findViewById(R.id.ticketnum)).getText().toString());

        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.add_travel_number_input)).setText("OD20261214");
        activity.findViewById(R.id.btn_query).performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && "返回查看".equals(latest.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) {
                dialog = latest;
            }
        }
        assertNotNull(dialog);
        assertEquals("OD20261214", activity.orderId);
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
