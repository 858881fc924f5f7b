package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Car service balance (1090006): balance, frozen amount and the preset amounts are shown, the
 * first preset is the amount to charge with its credited total; a typed amount takes the matching
 * promotion (percent or fixed), text that is no whole number disables charging. Charging asks for
 * the order (1090019) and pays it with Alipay, which here answers unpaid; the order's status is then
 * asked as unpaid (1090020) and the server's message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceBalanceActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debouncing is static: a click of an earlier test may have left it off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        data = Files.createTempDirectory("carbalance").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"accountBalance\":88.50,\"freezeAmount\":10,\"agentId\":1,"
                + "\"agentName\":\"专车\",\"payAmountList\":[{\"payAmount\":200,\"totalAmount\":220,\"backAmount\":20}],"
                + "\"carPromotions\":[{\"type\":1,\"giftPercent\":0.05,\"lowerLimit\":100,\"upperLimit\":300},"
                + "{\"type\":2,\"gitfAmount\":50,\"lowerLimit\":300,\"upperLimit\":1000}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheBalanceAndComputesTheCreditedTotal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceBalanceActivity.class);
        CarServiceBalanceActivity activity = Robolectric.buildActivity(CarServiceBalanceActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.balance == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String yuan = activity.getString(R.string.carservice_money_symbol);
        assertEquals(yuan + "88.5", activity.tvAvailableBalance.getText().toString());
        assertEquals("冻结" + yuan + "10", activity.tvFreezeAmount.getText().toString());
        assertEquals("专车", activity.tvServerName.getText().toString());
        assertEquals(200, activity.chargeAmount);
        assertEquals("(到账220元)", activity.tvChargeTotalamount.getText().toString());

        activity.etChargeValue.setText("200");
        assertEquals("(到账210元)", activity.tvChargeTotalamount.getText().toString());
        activity.etChargeValue.setText("400");
        assertEquals(400, activity.chargeAmount);
        assertEquals("(到账450元)", activity.tvChargeTotalamount.getText().toString());
        assertTrue(activity.llCharge.isEnabled());
        activity.etChargeValue.setText("4a");
        assertEquals(0, activity.chargeAmount);
        assertFalse(activity.llCharge.isEnabled());
    }

    @Test
    public void anUnpaidChargeIsToldAndTheOrderIsDone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceBalanceActivity.class);
        CarServiceBalanceActivity activity = Robolectric.buildActivity(CarServiceBalanceActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.balance == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the order (1090019) and then its status (1090020): both read this answer
        Files.write(new File(data, "query.json").toPath(),
                "{\"orderId\":\"C7\",\"orderSpec\":\"spec\",\"status\":0,\"msg\":\"未支付\"}".getBytes("UTF-8"));
        activity.etChargeValue.setText("100");
        activity.llCharge.performClick();
        for (int i = 0; i < 200 && !"未支付".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.orderId);
    }
}
