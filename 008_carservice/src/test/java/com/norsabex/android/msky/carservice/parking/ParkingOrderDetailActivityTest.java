package com.norsabex.android.msky.carservice.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.carservice.R;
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
 * The parking order detail (opened from the order list with {"orderId":...} under "Parameter"): it
 * asks the server for that order (pid 1170006) and shows its status, customer and return flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingOrderDetailActivityTest {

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
        data = Files.createTempDirectory("parking-detail").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheOrderNamedByTheList() throws Exception {
        ActivityController<ParkingOrderDetailActivity> controller = open("{\"status\":11,\"statusName\":\"订单完成\","
                + "\"userName\":\"张三\",\"userPhone\":\"13800000000\","
                + "\"backFlightDate\":\"2026-12-25\",\"backFlightNo\":\"CA1502\"}", "{\"orderId\":\"P090\"}");
        ParkingOrderDetailActivity activity = controller.get();

        assertEquals("订单完成", text(activity, R.id.detail_status_tv));
        assertEquals("张三", text(activity, R.id.detail_user_name_tv));
        assertEquals("2026-12-25 CA1502", text(activity, R.id.detail_back_flight_tv));
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheParkingServiceWhenItIsTheOnlyOneListed() throws Exception {
        ActivityController<ParkingOrderDetailActivity> controller = open("{\"status\":1,\"statusName\":\"预约成功\","
                + "\"serviceInfo\":[{\"status\":0,\"serviceHint\":\"到达后请联系泊车司机\","
                + "\"serviceDesc\":[{\"name\":\"停车费\",\"value\":\"30元/天\"}]}]}", "{\"orderId\":\"P091\"}");
        ParkingOrderDetailActivity activity = controller.get();

        assertEquals("到达后请联系泊车司机", text(activity, R.id.detail_service_tips_tv));
        activity.findViewById(R.id.detail_sendinfo_rl).performClick();
        assertEquals("暂无送车信息", text(activity, R.id.detail_sendinfo_backflight_status));
        controller.pause().stop().destroy();
    }

    private ActivityController<ParkingOrderDetailActivity> open(String answer, String parameter) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1170006.json"))) {
            out.write(answer.getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingOrderDetailActivity.class);
        intent.putExtra("Parameter", parameter);
        ActivityController<ParkingOrderDetailActivity> controller =
                Robolectric.buildActivity(ParkingOrderDetailActivity.class, intent).setup();
        TextView status = (TextView) controller.get().findViewById(R.id.detail_status_tv);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return controller;
    }

    private static String text(ParkingOrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
