package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The order result page is opened from the order detail's "订单结果" button with the order's
 * CarServiceParam, under the key the result page reads, so its request (1090022) names the order;
 * the result page shows the server's steps as a timeline (its own time_line item layout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceOrderResultActivityTest {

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
        data = Files.createTempDirectory("car-result").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theDetailsResultButtonHandsTheOrderToTheResultPage() throws Exception {
        write("1090008.json", "{\"isFresh\":0,\"canBePaid\":0,\"canReorder\":0,\"canWriteReceipt\":0,"
                + "\"orderStatus\":{\"orderStatus\":\"已完成\",\"textColor\":\"#333333\",\"orderDesc\":\"\"},"
                + "\"orderDetail\":{\"agentId\":2,\"orderId\":\"C1001\",\"serviceName\":\"接机\"}}");
        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1001");
        param.setAgentId(2);
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CAR_ORDER_DETAIL);
        intent.putExtra("CarServiceParam", param);
        final CarServiceOrderDetailActivity detail =
                Robolectric.buildActivity(CarServiceOrderDetailActivity.class, intent).setup().get();
        final TextView status = (TextView) detail.findViewById(R.id.tv_status);
        waitFor(() -> status.getText().length() > 0);

        detail.findViewById(R.id.btorderResult).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarServiceOrderResultActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam passed = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertNotNull(passed);
        assertEquals("C1001", passed.getOrderId());
    }

    @Test
    public void theResultPageShowsTheStepsTheServerGives() throws Exception {
        write("1090022.json", "{\"operationButton\":{\"property\":\"再来一单\"},\"pointBeanList\":["
                + "{\"pointNo\":1,\"time\":\"08:00\",\"date\":\"12-01\",\"title\":\"下单成功\",\"iconStatus\":1,"
                + "\"firstLine\":0,\"secondLine\":2,\"content\":[\"等待派车\"]},"
                + "{\"pointNo\":2,\"time\":\"08:30\",\"date\":\"12-01\",\"title\":\"司机已接单\",\"iconStatus\":2,"
                + "\"firstLine\":2,\"secondLine\":0,\"content\":[\"司机张师傅\",\"京A12345\"]}]}");
        CarServiceOrderResultActivity activity = open();
        final ListView steps = (ListView) activity.findViewById(R.id.lv_order_step);
        waitFor(() -> steps.getAdapter() != null);

        assertEquals("再来一单", ((Button) activity.findViewById(R.id.bt_order_result)).getText().toString());
        assertEquals(2, steps.getAdapter().getCount());
        View row = steps.getAdapter().getView(1, null, steps);
        assertEquals("司机已接单", ((TextView) row.findViewById(R.id.main_title_tv)).getText().toString());
        assertEquals("08:30", ((TextView) row.findViewById(R.id.hr_min_tv)).getText().toString());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.sub_title_ll)).getChildCount());
    }

    @Test
    public void theResultButtonWithoutAPageStaysOnTheResult() throws Exception {
        write("1090022.json", "{\"operationButton\":{\"property\":\"再来一单\"},\"pointBeanList\":[]}");
        CarServiceOrderResultActivity activity = open();
        final Button button = (Button) activity.findViewById(R.id.bt_order_result);
        waitFor(() -> "再来一单".equals(button.getText().toString()));

        button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private CarServiceOrderResultActivity open() {
        CarServiceParam param = new CarServiceParam();
        param.setOrderId("C1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceOrderResultActivity.class);
        intent.putExtra("CarServiceParam", param);
        return Robolectric.buildActivity(CarServiceOrderResultActivity.class, intent).setup().get();
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
