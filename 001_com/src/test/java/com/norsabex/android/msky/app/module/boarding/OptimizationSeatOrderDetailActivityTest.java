package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Seat order detail, opened from a row of OptimizationSeatOrderListActivity with "orderId": shows
 * the server's order (1140007); the title bar's icon then shows its refund rule.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizationSeatOrderDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("optseat").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"orderId\":\"OS100\",\"seatNum\":\"32A\","
                + "\"flightNo\":\"MU5101\",\"passengerName\":\"ZHANG SAN\",\"orderStatusDesc\":\"候补中\","
                + "\"refundRule\":\"起飞前2小时可取消\",\"canBeCancel\":1}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheOrderAndItsRefundRule() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptimizationSeatOrderDetailActivity.class);
        intent.putExtra("orderId", "OS100");
        OptimizationSeatOrderDetailActivity activity =
                Robolectric.buildActivity(OptimizationSeatOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.orderDetail == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("OS100", activity.tvOrdernum.getText().toString());
        assertEquals("32A", activity.tvSetnum.getText().toString());
        assertEquals("MU5101", activity.tvFlightnum.getText().toString());
        assertEquals("候补中", activity.tvOrderstatus.getText().toString());
        assertEquals(View.VISIBLE, activity.btnCancelOrder.getVisibility());

        activity.commonToolbar.findViewById(R.id.titlebar_iv_right).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("起飞前2小时可取消", dialog.getContentView().getText().toString());
    }
}
