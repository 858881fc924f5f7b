package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * A pick-up order's detail as the partner order lists open it (CarServiceParam with agent and
 * order): it asks for the order (1090008) and names its state by status and agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceOrderDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        File data = Files.createTempDirectory("car-order-old").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"status\":3,\"agentId\":1,\"serviceId\":7,"
                + "\"carType\":\"舒适型\",\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\","
                + "\"depTime\":\"2026-12-20 10:30:00\",\"startName\":\"首都机场T3\",\"endName\":\"国贸\","
                + "\"psgName\":\"张三\",\"psgPhone\":\"13800000000\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.baseUrl3 = AppSession.tertiaryBaseUrl;
        AppSession.initToken = "init-token";
        // An installed device (requests of a device without its cUUID wait for the install first).
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        AppSession.initStatus = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheDriverSetOff() throws Exception {
        CarServiceParam param = new CarServiceParam();
        param.setAgentId(1);
        param.setOrderId("C1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceOrderDetailActivity.class);
        intent.putExtra("CarServiceParam", param);
        ActivityController<CarServiceOrderDetailActivity> controller =
                Robolectric.buildActivity(CarServiceOrderDetailActivity.class, intent).setup();
        CarServiceOrderDetailActivity activity = controller.get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("司机已出发", status.getText().toString());
        assertEquals("接机 - 舒适型", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2026-12-20 10:30", ((TextView) activity.findViewById(R.id.tv_service_time)).getText().toString());
        controller.pause().stop().destroy();
    }
}
