package com.norsabex.android.msky.carservice.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.norsabex.android.msky.business.DateSelectActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
 * The steps of a parking order after the reserve page: the order commit page (opened with the
 * ParkingServiceParam the reserve page builds), the car details page it opens (handing the car back
 * on EventBus; its fields and button say what they are), and the return flight lookup's date,
 * number field and search button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingOrderStepsTest {

    public static class Catcher {
        Object got;

        @Subscribe
        public void on(ParkingEvent.ParkingCarinfo event) {
            got = event;
        }

    }

    private final Catcher catcher = new Catcher();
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
        data = Files.createTempDirectory("parking-steps").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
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
    public void theCommitPageShowsTheOrderAndTheLastCarAndOpensTheCarDetails() throws Exception {
        write("1170008.json", "{\"carHis\":{\"carNumber\":\"京A12345\",\"color\":\"白色\",\"type\":\"大众\"}}");
        ParkingServiceParam param = new ParkingServiceParam();
        param.setPreHandOverLocation("首都机场 T3");
        param.setPreHandOverTimeDiaplay("2026年12月21日 08:40");
        param.setUserName("张三");
        param.setUserPhone("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingOrderCommitActivity.class);
        intent.putExtra("ParkingServiceParam", param);
        ParkingOrderCommitActivity activity =
                Robolectric.buildActivity(ParkingOrderCommitActivity.class, intent).setup().get();
        final TextView car = (TextView) activity.findViewById(R.id.tv_car_info);
        waitFor(() -> car.getText().toString().startsWith("京A"));

        assertEquals("京A12345 白色 大众", car.getText().toString());
        assertEquals("12月21日 周一 08:40", text(activity.findViewById(R.id.tv_reserve_time)));
        assertEquals("返程航班未填写", text(activity.findViewById(R.id.tv_flight_return)));

        activity.findViewById(R.id.ll_car_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingCarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("京A12345",
                ((ParkingServiceParam) next.getSerializableExtra("ParkingServiceParam")).getLicensePlateNo());
    }

    @Test
    public void theCarDetailsAreSavedAndHandedBack() throws Exception {
        write("1170007.json", "{\"code\":0}");
        ParkingServiceParam param = new ParkingServiceParam();
        param.setLicensePlateNo("京A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingCarInfoActivity.class);
        intent.putExtra("ParkingServiceParam", param);
        final ParkingCarInfoActivity activity =
                Robolectric.buildActivity(ParkingCarInfoActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.btn_carinfo_confirm).isEnabled());
        assertEquals("确定", text(activity.findViewById(R.id.btn_carinfo_confirm)));
        assertEquals("请输入车牌号", ((EditText) activity.findViewById(R.id.et_car_num)).getHint().toString());
        assertEquals("车身颜色", ((EditText) activity.findViewById(R.id.et_car_color)).getHint().toString());
        ((EditText) activity.findViewById(R.id.et_car_color)).setText("黑色");

        activity.findViewById(R.id.btn_carinfo_confirm).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        ParkingServiceParam back = ((ParkingEvent.ParkingCarinfo) catcher.got).getParkingServiceParam();
        assertEquals("京A12345", back.getLicensePlateNo());
        assertEquals("黑色", back.getCarColor());
    }

    @Test
    public void theReturnFlightLookupTakesItsDateFromTheCalendar() {
        // The lookup itself (Flight.getFlightStatusData) needs the request key of the native
        // DataProvider library, which the JVM cannot load; the date it would send is checked here.
        ParkingFlightCheckActivity activity = Robolectric.buildActivity(ParkingFlightCheckActivity.class).setup().get();
        TextView date = (TextView) activity.findViewById(R.id.flight_dynamics_date);
        assertEquals("请填写航班号", ((EditText) activity.findViewById(R.id.flight_dynamics_number)).getHint().toString());
        TextView search = (TextView) activity.findViewById(R.id.btnSearchFlight);
        assertEquals("查询", search.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getHeight() > 0);

        date.performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(DateSelectActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(date.getText().toString().substring(0, 10), calendar.getStringExtra("Parameter"));

        shadowOf(activity).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("date", "2026-12-25"));
        assertEquals("2026-12-25  星期五", date.getText().toString());
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
