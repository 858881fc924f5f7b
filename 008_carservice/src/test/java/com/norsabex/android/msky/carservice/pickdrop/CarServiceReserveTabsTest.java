package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.CarServiceSelectCarActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.fragment.CarServiceDropOffFragment;
import com.norsabex.android.msky.carservice.fragment.CarServicePickUpFragment;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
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
 * The tabs of the booking home (UmeClass.CAR_RESERVE_MAIN, opened with the flight as JSON): the
 * pick-up tab books from the flight's arrival (its address row opens the address page, whose
 * address comes back posted, then the car page), the drop-off tab of an already booked trip shows the order and opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceReserveTabsTest {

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
        data = Files.createTempDirectory("car-tabs").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void thePickUpTabBooksAndTheDropOffTabOpensTheBookedOrder() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1090001.json"))) {
            out.write(("{\"token\":\"t1\",\"homeList\":[{\"serviceId\":7,\"tabDesc\":\"接机\",\"isSupportService\":true,"
                    + "\"eta\":\"2026-12-20 14:30\",\"destAirportName\":\"首都机场\",\"destTerminal\":\"T3\",\"cityCode\":\"BJS\","
                    + "\"name\":\"张三\",\"mobile\":\"13800000000\",\"carButton\":{\"buttonName\":\"选择车型\",\"buttonState\":1,\"action\":1},"
                    + "\"carTime\":{\"timeType\":1,\"timeList\":{\"recommendTime\":30,\"recommendTimeDesc\":\"航班到达后30分钟\"}}},"
                    + "{\"serviceId\":8,\"tabDesc\":\"送机\",\"isSupportService\":true,\"haveOrdered\":1,"
                    + "\"homeOrderDetail\":{\"orderId\":\"D5\",\"startAddress\":\"国贸\",\"endAddress\":\"首都机场\",\"orderStatus\":\"司机已接单\"},"
                    + "\"carButton\":{\"buttonName\":\"查看详情\",\"buttonState\":1,\"action\":3}}]}").getBytes("UTF-8"));
        }
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.CAR_RESERVE_MAIN);
        intent.putExtra("Parameter", "{\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\",\"destAirportCode\":\"PEK\"}");
        CarServiceReserveMainActivity activity =
                Robolectric.buildActivity(CarServiceReserveMainActivity.class, intent).setup().get();
        CarServicePickUpFragment pickUp = null;
        CarServiceDropOffFragment dropOff = null;
        for (int i = 0; i < 200 && (pickUp == null || dropOff == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CarServicePickUpFragment && f.getView() != null) {
                    pickUp = (CarServicePickUpFragment) f;
                } else if (f instanceof CarServiceDropOffFragment && f.getView() != null) {
                    dropOff = (CarServiceDropOffFragment) f;
                }
            }
        }
        View pick = pickUp.getView();
        assertEquals("首都机场T3", text(pick, R.id.tv_start_place));
        assertEquals("航班到达后30分钟", text(pick, R.id.tv_time_select));

        View addressRow = pick.findViewById(R.id.ll_add_select);
        assertTrue(addressRow.getHeight() > 0);
        addressRow.performClick();
        assertEquals(CarServiceSelectAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("国贸", "朝阳区建国门外大街1号", "39.9", "116.4", 7));
        assertEquals("国贸", text(pick, R.id.tv_end_add));
        pick.findViewById(R.id.tv_next_operation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceSelectCarActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam trip = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("2026-12-20 15:00", trip.getDepartureTime());
        assertEquals("国贸", trip.getEndName());
        assertEquals("CA1501", trip.getFlightNo());

        View drop = dropOff.getView();
        assertEquals("司机已接单", text(drop, R.id.tv_service_title));
        drop.findViewById(R.id.tv_next_operation).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D5", ((CarServiceParam) next.getSerializableExtra("CarServiceParam")).getOrderId());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
