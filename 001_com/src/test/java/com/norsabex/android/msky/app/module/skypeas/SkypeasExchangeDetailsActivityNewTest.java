package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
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
 * An exchange's details as the exchange pages open it ("orderid"): the answer (1102010) is shown;
 * an exchange code (type 2) replaces the name and phone rows, and the edit-address bar stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasExchangeDetailsActivityNewTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("exchange").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"presentTitle\":\"机场贵宾厅\",\"time\":\"2019-05-01\","
                + "\"stasticorderid\":\"E1001\",\"status\":\"已兑换\",\"recordFlag\":1,\"type\":2,\"code\":\"VIP-8842\"}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheExchangeWithItsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasExchangeDetailsActivityNew.class);
        intent.putExtra("orderid", 1001L);
        SkypeasExchangeDetailsActivityNew activity = Robolectric.buildActivity(SkypeasExchangeDetailsActivityNew.class, intent)
                .setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_exchange_title);
        for (int i = 0; i < 200 && !"机场贵宾厅".equals(title.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("机场贵宾厅", title.getText().toString());
        assertEquals("订单号：E1001", ((TextView) activity.findViewById(R.id.tv_exchange_order)).getText().toString());
        assertEquals("VIP-8842", ((TextView) activity.findViewById(R.id.tv_exchangecode)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_exchangecode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_edit_address).getVisibility());
        assertEquals("VIP-8842", activity.exchangeDetail.getCode());
    }

    @Test
    public void sharingBeforeTheDetailsArriveDoesNothing() throws Exception {
        Files.write(new File(data, "query.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":2,\"pmessage\":\"busy\"}}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasExchangeDetailsActivityNew.class);
        intent.putExtra("orderid", 1001L);
        SkypeasExchangeDetailsActivityNew activity = Robolectric.buildActivity(SkypeasExchangeDetailsActivityNew.class, intent)
                .setup().get();

        activity.findViewById(R.id.titlebar_iv_right).performClick();

        assertNull(activity.exchangeDetail);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
