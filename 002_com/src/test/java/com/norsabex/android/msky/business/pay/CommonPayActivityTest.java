package com.norsabex.android.msky.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.norsabex.android.msky.business.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The pay screen, opened by a business screen with the order under "CommonPayParam": it shows the
 * amount and the channels the order allows; paying asks the server for the channel's order
 * (1130005) and hands it to the channel, which here answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPayActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("pay").toFile();
        Files.write(new File(data, "1130005.json").toPath(),
                "{\"orderString\":\"order=88\"}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheOrderAndAnUnpaidChannelAnswerFails() throws Exception {
        C2sCommonPay order = new C2sCommonPay();
        order.setOrderId("order-7");
        order.setAmount("88");
        order.setSupportAliPay(true);
        order.setSupportWeChatPay(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayActivity.class)
                .putExtra("CommonPayType", "order")
                .putExtra("CommonPayParam", order);
        CommonPayActivity activity = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();

        assertTrue(((TextView) activity.findViewById(R.id.tv_pay_amount)).getText().toString().endsWith("88"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_alipay).getVisibility());
        assertTrue(activity.findViewById(R.id.rl_wechat).getVisibility() != View.VISIBLE);

        activity.findViewById(R.id.rl_alipay).performClick();
        activity.findViewById(R.id.login_button).performClick();
        String failed = activity.getString(R.string.common_pay_faild);
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
