package com.norsabex.android.msky.app.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.config.UmeSystem;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Cashier page opened with a native order: it shows the amount and the channels the order allows;
 * paying by Alipay asks the server for the signed order (1130003) and hands it to Alipay, which
 * here answers unpaid; a WeChat pay code "0" left by WXPayEntryActivity opens the result page.
 * Once the order's payment time has run out, paying is refused and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPayActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("commonpay").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"orderString\":\"order=88\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UmeSystem.payCode = null;

        // ButterKnife's click debouncing is static: a click of an earlier test may have left it off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        UmeSystem.payCode = null;
        server.stop();
    }

    @Test
    public void unpaidAlipayIsToldAndWechatSuccessOpensTheResult() throws Exception {
        C2sCommonPay order = new C2sCommonPay();
        order.setOrderId("PAY7");
        order.setAmount("88");
        order.setSupportAliPay(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayActivity.class)
                .putExtra("CommonPayType", "native")
                .putExtra("CommonPayParam", order);
        ActivityController<CommonPayActivity> controller = Robolectric.buildActivity(CommonPayActivity.class, intent).setup();
        CommonPayActivity activity = controller.get();
        assertEquals(activity.getString(R.string.carservice_money_symbol) + "88", activity.tvPayAmount.getText().toString());
        assertEquals(View.VISIBLE, activity.rlAlipay.getVisibility());
        assertEquals(View.GONE, activity.rlWechat.getVisibility());

        activity.rlAlipay.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncing takes clicks again
        activity.loginButton.performClick();
        String failed = activity.getString(R.string.common_pay_faild);
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        UmeSystem.payCode = "0";
        controller.pause().resume();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommonPayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PAY7", ((C2sCommonPay) next.getSerializableExtra("payparam")).getOrderId());
        assertEquals(null, UmeSystem.payCode);
    }

    @Test
    public void anOrderWhoseTimeRanOutIsNotPaid() {
        C2sCommonPay order = new C2sCommonPay();
        order.setAmount("30");
        order.setSupportAliPay(true);
        order.setPaymentTimeout(2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayActivity.class)
                .putExtra("CommonPayType", "native")
                .putExtra("CommonPayParam", order);
        CommonPayActivity activity = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.tvPayCounting.getVisibility());
        assertTrue(activity.paymentValid);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(activity.paymentValid);
        activity.rlAlipay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.loginButton.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
