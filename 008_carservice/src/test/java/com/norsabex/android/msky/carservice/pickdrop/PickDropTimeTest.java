package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.CarServiceSelectCarActivity;
import com.norsabex.android.msky.carservice.ComfirmOrderActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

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
 * The pick-up (page 109001) and drop-off (page 109002) forms, opened from the home by page id with
 * the flight as parameter: the time row opens the picker, the picked time shows on the form, and
 * the form hands it with the address on to the car page and from there to the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickDropTimeTest {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private ServerStandIn server;
    private File data;
    private final Calendar flightDay = Calendar.getInstance();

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
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderUtil.initImageLoader(app);
        }
        data = Files.createTempDirectory("pick-drop").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        flightDay.add(Calendar.DATE, 3);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void answer(String id, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, id + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String day(String pattern) {
        return new SimpleDateFormat(pattern).format(flightDay.getTime());
    }

    private String weekday() {
        return WEEKDAYS[flightDay.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Opens the page as the home does (the router's table) and waits for its homepage answer. */
    private <T extends Activity> T openPage(String pageId, Class<T> page, int airportView) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUtil.pageRouter(app, pageId, "{\"flightNo\":\"CA1501\",\"deptFlightDate\":\"" + day("yyyy-MM-dd")
                + "\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"PEK\",\"agentId\":1}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        TextView airport = (TextView) activity.findViewById(airportView);
        waitFor(() -> airport.getText().length() > 0);
        assertEquals("首都机场T3", airport.getText().toString());
        return activity;
    }

    /** The person turns a wheel to the row and lets go. */
    private static void turn(Activity picker, int wheelId, int row) {
        WheelViewNew wheel = (WheelViewNew) picker.findViewById(wheelId);
        wheel.setSeletion(row);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Drop-off form with the flight of the answer; the person picks 07:30 on the flight's day. */
    private DropOffServiceActivity dropOffWithTimePicked() throws Exception {
        answer("1090001", "{\"defaultDepartureTime\":\"" + day("yyyy年MM月dd日") + " " + weekday() + " 08:00\","
                + "\"hintList\":[{\"hintText\":\"CA1501\"},{\"hintText\":\"起飞\"},{\"hintText\":\"" + day("yyyy-MM-dd") + " 10:00\"}],"
                + "\"deptAirportName\":\"首都机场\",\"deptTerminal\":\"T3\",\"cityCode\":\"BJS\",\"name\":\"张三\",\"mobile\":\"13800000000\"}");
        DropOffServiceActivity form = openPage("109002", DropOffServiceActivity.class, R.id.tv_airport);

        form.findViewById(R.id.rl_select_time).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(com.norsabex.android.msky.app.module.carservice.SelectDateActivity.class.getName(),
                intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(
                com.norsabex.android.msky.app.module.carservice.SelectDateActivity.class, intent).setup().get();
        turn(picker, R.id.main_wv2, 6);
        turn(picker, R.id.main_wv3, 3);
        picker.findViewById(R.id.confirm_btn).performClick();
        return form;
    }

    @Test
    public void theDropOffFormShowsTheTimePicked() throws Exception {
        DropOffServiceActivity form = dropOffWithTimePicked();
        assertEquals(day("MM月dd日") + " " + weekday() + " 07:30",
                ((TextView) form.findViewById(R.id.tv_selected_time)).getText().toString());
    }

    @Test
    public void thePickUpFormShowsTheMinutesPicked() throws Exception {
        answer("1090001", "{\"eta\":\"" + day("yyyy-MM-dd") + " 14:30\",\"flightDelayTime\":60,\"ads\":\"{\\\"template\\\":[]}\","
                + "\"destAirportName\":\"首都机场\",\"destTerminal\":\"T3\",\"cityCode\":\"BJS\",\"name\":\"张三\",\"mobile\":\"13800000000\"}");
        PickUpServiceActivity form = openPage("109001", PickUpServiceActivity.class, R.id.tv_airport);
        TextView time = (TextView) form.findViewById(R.id.tv_selected_time);
        assertEquals("航班到达后60分钟", time.getText().toString());

        form.findViewById(R.id.rl_select_time).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(com.norsabex.android.msky.app.module.carservice.SelectMinActivity.class.getName(),
                intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(
                com.norsabex.android.msky.app.module.carservice.SelectMinActivity.class, intent).setup().get();
        turn(picker, R.id.main_wv2, 2);
        picker.findViewById(R.id.confirm_btn).performClick();

        assertEquals("航班到达后30分钟", time.getText().toString());
    }

    @Test
    public void theOrderConfirmationOpensWithTheDropOffTimeAndAddress() throws Exception {
        DropOffServiceActivity form = dropOffWithTimePicked();
        answer("1090024", "{\"estDuration\":40,\"estDistance\":30000}");
        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("国贸", "朝阳区建国门外大街1号", "39.9", "116.4", 8));
        TextView distance = (TextView) form.findViewById(R.id.tv_distance);
        waitFor(() -> distance.getText().toString().startsWith("预计"));
        form.findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(CarServiceSelectCarActivity.class.getName(), intent.getComponent().getClassName());

        answer("1090023", "{\"token\":\"tk1\",\"carGroupPage\":1,\"groupPriceInfos\":[{\"carGroupName\":\"经济型\","
                + "\"carGroupDesc\":\"大众朗逸或同级\",\"agentPriceList\":[{\"agentId\":3,\"carGroupId\":11,"
                + "\"agentTitle\":\"星辉\",\"finalPrice\":\"88\",\"orderButton\":{\"property\":\"预订\",\"value\":\"88元\"}}]}]}");
        CarServiceSelectCarActivity cars = Robolectric.buildActivity(CarServiceSelectCarActivity.class, intent).setup().get();
        final ListView agents = (ListView) cars.findViewById(R.id.lv_select_car);
        waitFor(() -> agents.getAdapter() != null);
        agents.getAdapter().getView(0, null, agents).performClick();

        Intent confirm = shadowOf(cars).getNextStartedActivity();
        assertEquals(ComfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        S2cSelectCarGroupPriceInfo chosen = (S2cSelectCarGroupPriceInfo) confirm.getSerializableExtra("S2cSelectCarGroupPriceInfo");
        CarServiceParam trip = chosen.getCarServiceParam();
        assertEquals(day("yyyy-MM-dd") + " 07:30:00", trip.getDepartureTime());
        assertEquals("国贸", trip.getStartName());
        assertEquals("星辉", chosen.getCurSelectedCarAgentPrice().getAgentTitle());
    }
}
