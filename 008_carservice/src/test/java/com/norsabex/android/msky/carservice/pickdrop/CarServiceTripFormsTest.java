package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.CarServiceSelectCarActivity;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The pick-up and drop-off forms of a flight (opened with the flight as JSON under "Parameter", as
 * the free service home opens them): each shows the server's homepage for the flight (1090001),
 * takes the address the address page posts, and hands the trip on to the car page. Also the free
 * service home (1090030) and the driver's position on the map (1090026).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceTripFormsTest {

    private static final String FLIGHT = "{\"agentId\":2,\"flightNo\":\"ZH9801\",\"deptFlightDate\":\"2026-12-20\","
            + "\"deptAirportCode\":\"SZX\",\"destAirportCode\":\"PEK\",\"serviceId\":\"%s\"}";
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
        data = Files.createTempDirectory("car-trip").toFile();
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
    public void thePickUpFormTakesTheAddressAndHandsTheTripToTheCarPage() throws Exception {
        write("1090001.json", "{\"eta\":\"2026年12月20日 14:30\",\"flightDelayTime\":30,\"destAirportName\":\"首都机场\","
                + "\"destTerminal\":\"T3\",\"cityCode\":\"BJS\",\"cityName\":\"北京\",\"name\":\"张三\",\"mobile\":\"13800000000\"}");
        write("1090024.json", "{\"estDuration\":35,\"estDistance\":28000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickUpServiceActivity.class);
        intent.putExtra("Parameter", String.format(FLIGHT, "7"));
        PickUpServiceActivity activity = Robolectric.buildActivity(PickUpServiceActivity.class, intent).setup().get();
        final TextView airport = (TextView) activity.findViewById(R.id.tv_airport);
        waitFor(() -> airport.getText().length() > 0);
        assertEquals("首都机场T3", airport.getText().toString());
        assertEquals("航班到达后30分钟", text(activity, R.id.tv_selected_time));

        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("国贸", "朝阳区建国门外大街1号", "39.9", "116.4", 7));
        final TextView distance = (TextView) activity.findViewById(R.id.tv_distance);
        waitFor(() -> distance.getText().length() > 0);
        assertEquals("预计行驶35分钟 ，距离28.0公里", distance.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());

        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceSelectCarActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam trip = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("2026-12-20 15:00:00", trip.getDepartureTime());
        assertEquals("国贸", trip.getEndName());
        assertEquals("ZH9801", trip.getFlightNo());
    }

    @Test
    public void theDropOffFormOpensTheAddressPageAndHandsTheTripToTheCarPage() throws Exception {
        write("1090001.json", "{\"deptAirportName\":\"宝安机场\",\"deptTerminal\":\"T3\",\"cityCode\":\"SZX\","
                + "\"defaultDepartureTime\":\"2026年12月20日 周日 08:00\",\"hintContent\":\"建议提前2小时出发\","
                + "\"name\":\"张三\",\"mobile\":\"13800000000\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DropOffServiceActivity.class);
        intent.putExtra("Parameter", String.format(FLIGHT, "8"));
        DropOffServiceActivity activity = Robolectric.buildActivity(DropOffServiceActivity.class, intent).setup().get();
        final TextView airport = (TextView) activity.findViewById(R.id.tv_airport);
        waitFor(() -> airport.getText().length() > 0);
        assertEquals("宝安机场T3", airport.getText().toString());
        assertEquals("建议提前2小时出发", text(activity, R.id.tv_distance));

        activity.findViewById(R.id.choose_city).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceSelectAddressActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam ask = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("SZX", ask.getCityCode());
        assertEquals(8, ask.getServiceId());

        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("海岸城", "南山区文心五路", "22.5", "113.9", 8));
        activity.findViewById(R.id.btn_confirm).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceSelectCarActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam trip = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("2026-12-20 08:00:00", trip.getDepartureTime());
        assertEquals("海岸城", trip.getStartName());
        assertEquals("宝安机场", trip.getEndAddress());
    }

    @Test
    public void theFreeServiceHomeOpensTheFormOrTheOrderByItsState() throws Exception {
        write("1120000.json", "{\"advertDataList\":[]}");
        write("1090030.json", "{\"carType\":\"舒适型\",\"pickoffOrderStatus\":1,\"dropoffOrderStatus\":2,"
                + "\"dropoffOrderId\":\"D77\",\"pickBt\":\"预约接机\",\"dropBt\":\"查看送机订单\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceFreeMainActivity.class);
        intent.putExtra("Parameter", "{\"agentId\":2,\"flightNo\":\"ZH9801\",\"deptFlightDate\":\"2026-12-20\"}");
        CarServiceFreeMainActivity activity =
                Robolectric.buildActivity(CarServiceFreeMainActivity.class, intent).setup().get();
        final TextView carType = (TextView) activity.findViewById(R.id.tv_car_desc);
        waitFor(() -> carType.getText().length() > 0);
        assertEquals("舒适型", carType.getText().toString());

        activity.findViewById(R.id.ll_pickup).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickUpServiceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Parameter").contains("\"serviceId\":\"7\""));

        activity.findViewById(R.id.ll_dropoff).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam order = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("D77", order.getOrderId());
        assertEquals(2, order.getAgentId());
    }

    @Test
    public void thePickUpFormDoesNotGoOnWithoutItsHomepage() throws Exception {
        write("1090001.envelope.json", "{\"pret\":1,\"presp\":{\"perrmsg\":\"航班信息获取失败\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickUpServiceActivity.class);
        intent.putExtra("Parameter", String.format(FLIGHT, "7"));
        PickUpServiceActivity activity = Robolectric.buildActivity(PickUpServiceActivity.class, intent).setup().get();

        EventBus.getDefault().post(new CarServiceEvent.SelectDate("30", false, null));
        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("国贸", "朝阳区建国门外大街1号", "39.9", "116.4", 7));
        activity.findViewById(R.id.btn_confirm).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFreeServiceHomeStaysOpenWhenItsAdvertsFail() throws Exception {
        write("1120000.envelope.json", "{\"pret\":1,\"presp\":{\"perrmsg\":\"广告服务异常\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceFreeMainActivity.class);
        intent.putExtra("Parameter", "{\"agentId\":2,\"flightNo\":\"ZH9801\",\"deptFlightDate\":\"2026-12-20\"}");
        CarServiceFreeMainActivity activity =
                Robolectric.buildActivity(CarServiceFreeMainActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_banner).getVisibility());
    }

    @Test
    public void theDriversPositionIsMarkedOnTheMap() throws Exception {
        write("1090026.json", "{\"code\":0,\"needRefresh\":1,\"slat\":\"39.90\",\"slng\":\"116.40\","
                + "\"driverLat\":\"39.95\",\"driverLng\":\"116.45\"}");
        CarServiceParam order = new CarServiceParam();
        order.setAgentId(3);
        order.setOrderId("C1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceDriverLocationActivity.class);
        intent.putExtra("CarServiceParam", order);
        ActivityController<CarServiceDriverLocationActivity> controller =
                Robolectric.buildActivity(CarServiceDriverLocationActivity.class, intent).setup();
        final AMap map = ((MapView) controller.get().findViewById(R.id.map)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 2);

        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(39.95, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(39.90, map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-6);
        controller.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
