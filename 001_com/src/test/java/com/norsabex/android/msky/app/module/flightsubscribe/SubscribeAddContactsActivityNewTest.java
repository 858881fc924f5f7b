package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * Subscribing a flight for someone else: the user's common contacts are listed (1060036); a name and
 * mobile number are sent with the flight (1060032) and, when the server accepts, the subscription
 * list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAddContactsActivityNewTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("contacts").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"result\":1,\"msg\":\"订阅成功\",\"contactList\":["
                + "{\"id\":\"1\",\"contactName\":\"张三\",\"contactMobile\":\"13800000000\"},"
                + "{\"id\":\"2\",\"contactName\":\"李四\",\"contactMobile\":\"13900000000\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsContactsAndSubscribes() throws Exception {
        SubscribeFlightBean flight = new SubscribeFlightBean();
        flight.setFlightNo("CA1501");
        flight.setDeptFlightDate("2026-12-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeAddContactsActivityNew.class);
        intent.putExtra("data", flight);
        final SubscribeAddContactsActivityNew activity =
                Robolectric.buildActivity(SubscribeAddContactsActivityNew.class, intent).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.flightsub_common_contact), activity.tvCommonContact.getText().toString());

        ((EditText) activity.findViewById(R.id.et_user_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_user_phonenum)).setText("13700000000");
        activity.findViewById(R.id.btn_confirm_sub).performClick();
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(UmeClass.FLIGHT_SUBLIST, next[0].getComponent().getClassName());
    }
}
