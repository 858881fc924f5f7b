package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.s2c.S2cSelelcTCarAgentPrice;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.pickdrop.CarVoucherSelectListActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.nostra13.universalimageloader.core.ImageLoader;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * Booking a car: the car page (opened by the pick-up/drop-off forms with their CarServiceParam)
 * shows the server's car groups and prices (1090023) and hands the tapped agent's price on to the
 * order confirmation, which opens the voucher list for that agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarOrderFlowTest {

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
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderUtil.initImageLoader(app);
        }
        data = Files.createTempDirectory("car-order").toFile();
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

    private static CarServiceParam trip() {
        CarServiceParam param = new CarServiceParam();
        param.setServiceId(7);
        param.setFlightNo("CA1501");
        param.setFlightDate("2026-12-20");
        param.setDepartureTime("2026-12-20 10:30:00");
        param.setStartName("首都机场T3");
        param.setEndName("国贸");
        param.setName("张三");
        param.setMobile("13800000000");
        return param;
    }

    @Test
    public void theCarPageShowsTheGroupsPricesAndHandsTheChosenAgentOn() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1090023.json"))) {
            out.write(("{\"token\":\"tk1\",\"carGroupPage\":1,\"groupPriceInfos\":[{\"carGroupName\":\"经济型\","
                    + "\"carGroupDesc\":\"大众朗逸或同级\",\"agentPriceList\":[{\"agentId\":3,\"carGroupId\":11,"
                    + "\"agentTitle\":\"星辉\",\"finalPrice\":\"88\",\"orderButton\":{\"property\":\"预订\",\"value\":\"88元\"}}]}]}")
                    .getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceSelectCarActivity.class);
        intent.putExtra("CarServiceParam", trip());
        CarServiceSelectCarActivity activity =
                Robolectric.buildActivity(CarServiceSelectCarActivity.class, intent).setup().get();
        final ListView agents = (ListView) activity.findViewById(R.id.lv_select_car);
        waitFor(() -> agents.getAdapter() != null);

        assertEquals("大众朗逸或同级", ((TextView) activity.findViewById(R.id.tv_cur_cartype)).getText().toString());
        assertEquals(1, agents.getAdapter().getCount());
        View row = agents.getAdapter().getView(0, null, agents);
        assertEquals("￥88", ((TextView) row.findViewById(R.id.tv_Est_price)).getText().toString());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        S2cSelectCarGroupPriceInfo chosen =
                (S2cSelectCarGroupPriceInfo) next.getSerializableExtra("S2cSelectCarGroupPriceInfo");
        assertEquals("tk1", chosen.getToken());
        assertEquals("星辉", chosen.getCurSelectedCarAgentPrice().getAgentTitle());
        assertEquals("CA1501", chosen.getCarServiceParam().getFlightNo());
    }

    @Test
    public void theConfirmationOpensTheChosenAgentsVouchers() {
        // The confirmation's own load and submit carry an empty pid in the code, so no server
        // answer can be fed to them; the voucher list works from the chosen agent alone.
        S2cSelelcTCarAgentPrice agent = new S2cSelelcTCarAgentPrice();
        agent.setAgentId(3);
        agent.setCarGroupId(11);
        agent.setAgentTitle("星辉");
        S2cSelectCarGroupPriceInfo chosen = new S2cSelectCarGroupPriceInfo();
        chosen.setCarGroupName("经济型");
        chosen.setToken("tk1");
        chosen.setCurSelectedCarAgentPrice(agent);
        chosen.setCarServiceParam(trip());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComfirmOrderActivity.class);
        intent.putExtra("S2cSelectCarGroupPriceInfo", chosen);
        ActivityController<ComfirmOrderActivity> controller =
                Robolectric.buildActivity(ComfirmOrderActivity.class, intent).setup();
        ComfirmOrderActivity activity = controller.get();

        activity.findViewById(R.id.rl_coupon).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarVoucherSelectListActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam passed = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals(3, passed.getAgentId());
        assertEquals(11, passed.getCarGroupId());
        assertEquals("CA1501", passed.getFlightNo());
        controller.pause().stop().destroy();
    }
}
