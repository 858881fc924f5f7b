package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The car account's balance page (opened from an order with its CarServiceParam): it shows the
 * server's balance (1090006) and amounts; charging the chosen amount asks for pay parameters
 * (1090019), hands them to Alipay, whose stand-in answers unpaid, and then shows the server's word
 * on the charge (1090020).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceBalanceActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeSystem.context = app;
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("car-balance").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheBalanceAndAnUnpaidChargeGetsTheServersWord() throws Exception {
        write("1090006.json", "{\"accountBalance\":58.5,\"accountBalanceStr\":\"58.50\",\"agentId\":1,"
                + "\"agentName\":\"神州专车\",\"freezeAmount\":0,\"payDesc\":\"充值即送\",\"payProtocolUrl\":\"\","
                + "\"payAmountList\":[{\"payAmount\":100,\"totalAmount\":120,\"backAmount\":20},"
                + "{\"payAmount\":200,\"totalAmount\":240,\"backAmount\":40}]}");
        write("1090019.json", "{\"orderId\":\"R77\",\"orderSpec\":\"spec\",\"sign\":\"s\",\"signType\":\"RSA\"}");
        write("1090020.json", "{\"status\":0,\"msg\":\"充值未完成\"}");
        CarServiceParam param = new CarServiceParam();
        param.setAgentId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceBalanceActivity.class);
        intent.putExtra("CarServiceParam", param);
        final CarServiceBalanceActivity activity =
                Robolectric.buildActivity(CarServiceBalanceActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.tv_server_name);
        waitFor(() -> name.getText().length() > 0);

        assertEquals("神州专车", name.getText().toString());
        assertEquals("充值即送", ((TextView) activity.findViewById(R.id.tv_pay_desc)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_freeze_amount).getVisibility());
        RecyclerView amounts = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(3, amounts.getAdapter().getItemCount());
        // The grid lays out with the first amount chosen.
        amounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        amounts.layout(0, 0, 1080, amounts.getMeasuredHeight());
        assertEquals("充值 100 元", ((TextView) activity.findViewById(R.id.tv_recharge)).getText().toString());

        activity.findViewById(R.id.ll_charge).performClick();
        waitFor(() -> "充值未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("充值未完成", ShadowToast.getTextOfLatestToast());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
