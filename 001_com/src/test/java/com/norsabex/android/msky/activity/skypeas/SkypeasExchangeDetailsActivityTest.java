package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.global.GlobalData;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The contact form of an exchange order, opened as the exchange list opens it (type, orderid, time,
 * title): goods (type 0) ask for an address; the confirmed form is sent (1102012) and, taken
 * (addFlag 0), the form closes as done.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasExchangeDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("exchange").toFile();
        Files.write(new File(data, "1102012.json").toPath(), "{\"addFlag\":0}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
    }

    @Test
    public void goodsNeedAnAddressAndAreSentOnceConfirmed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasExchangeDetailsActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("orderid", 88L);
        intent.putExtra("time", "2026-12-01");
        intent.putExtra("title", "旅行箱");
        SkypeasExchangeDetailsActivity activity =
                Robolectric.buildActivity(SkypeasExchangeDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skypeas_exchange_details_address).getVisibility());

        activity.mobileInput.setText("13800000000");
        activity.nameInput.setText("张三");
        activity.findViewById(R.id.skypeas_exchange_details_submit).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertNull(activity.dialog);

        ((EditText) activity.findViewById(R.id.skypeas_exchange_details_address_input)).setText("北京市朝阳区");
        activity.findViewById(R.id.skypeas_exchange_details_submit).performClick();
        activity.dialog.findViewById(R.id.option_window_submit_button).performClick();
        assertFalse(activity.dialog.isShowing());
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, activity.objectResult.getAddFlag());
    }
}
