package com.norsabex.android.msky.carservice.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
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
 * The parking reserve page (opened with the outbound flight as JSON under "Parameter"): it asks the
 * server for the package (pid 1170001), shows the first terminal, the proposed hand-over time and
 * the price rule, and hands the terminals and the flight on to the terminal and time pickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingReserveActivityTest {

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
        data = Files.createTempDirectory("parking-reserve").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsThePackageAndHandsItToThePickers() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1170001.json"))) {
            out.write(("{\"preHandOverTime\":\"2026年12月20日 08:40\",\"priceRule\":\"每天30元\","
                    + "\"userPhone\":\"13800000000\",\"userName\":\"张三\",\"terminals\":["
                    + "{\"deptAirportName\":\"首都机场\",\"deptTerminal\":\"T3\",\"terminalId\":\"13\"},"
                    + "{\"deptAirportName\":\"首都机场\",\"deptTerminal\":\"T2\",\"terminalId\":\"12\"}]}")
                    .getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingReserveActivity.class);
        intent.putExtra("Parameter", "{\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\","
                + "\"deptFlightDate\":\"2026-12-20\",\"std\":\"10:47\",\"flightNo\":\"CA1501\"}");
        ActivityController<ParkingReserveActivity> controller =
                Robolectric.buildActivity(ParkingReserveActivity.class, intent).setup();
        ParkingReserveActivity activity = controller.get();
        TextView price = (TextView) activity.findViewById(R.id.tv_priceRule);
        for (int i = 0; i < 200 && price.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("每天30元", price.getText().toString());
        assertEquals("首都机场 T3", text(activity, R.id.tv_location_select));
        assertEquals("2026年12月20日 08:40", text(activity, R.id.tv_time_select));

        activity.findViewById(R.id.ll_location_select).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingAirportSelectorActivity.class.getName(), next.getComponent().getClassName());
        ParkingServiceParam param = (ParkingServiceParam) next.getSerializableExtra("ParkingServiceParam");
        assertEquals(2, param.getTerminals().size());
        assertEquals("T2", param.getTerminals().get(1).getDeptTerminal());

        activity.findViewById(R.id.ll_time_select).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingDateSelectorActivity.class.getName(), next.getComponent().getClassName());
        param = (ParkingServiceParam) next.getSerializableExtra("ParkingServiceParam");
        assertEquals("2026-12-20", param.getDeptFlightDate());
        assertEquals("10:47", param.getStd());
        controller.pause().stop().destroy();
    }

    @Test
    public void showsAnAdvertWhoseLinkHasNoType() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1120000.json"))) {
            out.write("{\"switchPeriod\":5,\"advertDataList\":[{\"picUrl\":\"\",\"linkUri\":\"3\"}]}"
                    .getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingReserveActivity.class);
        intent.putExtra("Parameter", "{\"deptAirportCode\":\"PEK\",\"deptFlightDate\":\"2026-12-20\",\"std\":\"10:47\"}");
        ActivityController<ParkingReserveActivity> controller =
                Robolectric.buildActivity(ParkingReserveActivity.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.home_adv_pager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, pager.getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void staysOpenWhenTheAdvertsFail() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1120000.envelope.json"))) {
            out.write("{\"pret\":1,\"presp\":{\"perrmsg\":\"广告服务异常\"}}".getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingReserveActivity.class);
        intent.putExtra("Parameter", "{\"deptAirportCode\":\"PEK\",\"deptFlightDate\":\"2026-12-20\",\"std\":\"10:47\"}");
        ActivityController<ParkingReserveActivity> controller =
                Robolectric.buildActivity(ParkingReserveActivity.class, intent).setup();
        ParkingReserveActivity activity = controller.get();
        View adverts = activity.findViewById(R.id.home_adv_ll);
        for (int i = 0; i < 200 && !activity.isFinishing() && adverts.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, adverts.getVisibility());
        controller.pause().stop().destroy();
    }

    private static String text(ParkingReserveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
