package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The car order detail (UmeClass.CAR_ORDER_DETAIL, opened with a CarServiceParam after an order or
 * a payment): it asks the server for the order (pid 1090008), shows its status, trip and driver,
 * offers only the actions the order allows, and "pay" opens the payment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceOrderDetailActivityTest {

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
        data = Files.createTempDirectory("car-order").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheOrderAndPaysIt() throws Exception {
        write("1090008.json", "{\"isFresh\":0,\"canBePaid\":1,\"canReorder\":0,\"canWriteReceipt\":0,"
                + "\"finalPrice\":\"128\",\"payParams\":\"{\\\"orderId\\\":\\\"C1001\\\"}\","
                + "\"orderStatus\":{\"orderStatus\":\"待支付\",\"textColor\":\"#FF3300\",\"orderDesc\":\"请尽快支付\"},"
                + "\"orderDetail\":{\"agentId\":2,\"orderId\":\"C1001\",\"serviceName\":\"接机\",\"flightNo\":\"CA1234\","
                + "\"flightDate\":\"2026-12-20\",\"deptime\":\"2026-12-20 10:30:00\",\"startAddress\":\"首都机场T3\","
                + "\"endAddress\":\"国贸\",\"userName\":\"张三\",\"userPhone\":\"13800000000\"},"
                + "\"driver\":{\"name\":\"李师傅\",\"vehicleNo\":\"京A12345\",\"vehicleModel\":\"帕萨特\",\"score\":\"4.9\"}}");

        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1001");
        param.setAgentId(1);
        ActivityController<CarServiceOrderDetailActivity> controller = open(param, R.id.tv_status);
        CarServiceOrderDetailActivity activity = controller.get();

        assertEquals("待支付", text(activity, R.id.tv_status));
        assertEquals("128", text(activity, R.id.tv_price));
        assertEquals("2026-12-20 10:30", text(activity, R.id.tv_service_time));
        assertEquals("C1001", text(activity, R.id.tv_order_num));
        assertEquals("李师傅", text(activity, R.id.tv_driver_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_pay_order).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_apply_bill).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_cancel_order).getVisibility());

        activity.findViewById(R.id.bt_pay_order).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("{\"orderId\":\"C1001\"}", pay.getStringExtra("CommonPayParam"));
        assertEquals(2, pay.getIntExtra("BusinessType", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void aStatusWithoutColourStillShowsTheOrder() throws Exception {
        write("1090008.json", "{\"isFresh\":0,\"orderStatus\":{\"orderStatus\":\"已完成\",\"orderDesc\":\"感谢使用\"},"
                + "\"orderDetail\":{\"agentId\":2,\"orderId\":\"C1002\",\"serviceName\":\"送机\"}}");
        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1002");
        ActivityController<CarServiceOrderDetailActivity> controller = open(param, R.id.tv_order_num);
        CarServiceOrderDetailActivity activity = controller.get();

        assertEquals("已完成", text(activity, R.id.tv_status));
        assertEquals("C1002", text(activity, R.id.tv_order_num));
        controller.pause().stop().destroy();
    }

    private ActivityController<CarServiceOrderDetailActivity> open(CarServiceParam param, int shownId) throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CAR_ORDER_DETAIL);
        intent.putExtra("CarServiceParam", param);
        ActivityController<CarServiceOrderDetailActivity> controller =
                Robolectric.buildActivity(CarServiceOrderDetailActivity.class, intent).setup();
        TextView shown = (TextView) controller.get().findViewById(shownId);
        for (int i = 0; i < 200 && shown.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return controller;
    }

    private static String text(CarServiceOrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
