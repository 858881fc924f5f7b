package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.fragment.CarOrderShenzhouFragment;
import com.norsabex.android.msky.carservice.fragment.CarOrderXinghuiFragment;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The order confirmations that take a trip's CarServiceParam and price it with the server
 * (1090023): the free service's, the bound account's (both order with 1090018 and open the order),
 * and the one with a tab per agent (first agent and second agent fragments, above the page's own
 * 确认下单 button).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarOrderConfirmScreensTest {

    private static final String SHENZHOU = "{\"agentId\":1,\"agentTitle\":\"神州专车\",\"isBindAgent\":1,\"userBalance\":120,"
            + "\"defaultCarGroupId\":11,\"priceList\":[{\"carGroupId\":11,\"carGroupName\":\"经济型\",\"carGroupDesc\":\"朗逸\","
            + "\"originPrice\":88,\"estPrice\":88}]}";
    private static final String XINGHUI = "{\"agentId\":3,\"agentTitle\":\"星辉\",\"defaultCarGroupId\":21,"
            + "\"priceList\":[{\"carGroupId\":21,\"carGroupName\":\"舒适型\",\"originPrice\":120,\"estPrice\":120}]}";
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
        data = Files.createTempDirectory("car-confirm").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        AppSession.initToken = null;
        AppSession.initStatus = -1;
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

    /**
     * The tab pages ask (1090023) through OkHttpWrapper, which waits for the start-up's init
     * (AppSession) and sends an encrypted body: the stand-in answers it by the URL's last segment.
     */
    private static void startedUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    private static Intent trip(Class<? extends Activity> screen) {
        CarServiceParam param = new CarServiceParam();
        param.setServiceId(7);
        param.setFlightNo("CA1501");
        param.setFlightDate("2026-12-20");
        param.setDepartureTime("2026-12-20 10:30:00");
        param.setStartAddress("首都机场");
        param.setEndAddress("朝阳区建国门外大街1号");
        param.setAddressLabel("国贸");
        param.setName("张三");
        param.setMobile("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("CarServiceParam", param);
        return intent;
    }

    @Test
    public void theFreeConfirmationShowsTheFirstCarAndPlacesTheOrder() throws Exception {
        write("1090023.json", XINGHUI.replace("\"agentTitle\"", "\"tip\":\"免费接送\",\"agentTitle\""));
        write("1090018.json", "{\"errno\":0,\"orderId\":\"F9\"}");
        final CarOrderConfirmFreeActivity activity =
                Robolectric.buildActivity(CarOrderConfirmFreeActivity.class, trip(CarOrderConfirmFreeActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_order_confirm).isEnabled());

        assertEquals("2026-12-20 10:30", text(activity, R.id.tv_dept_time));
        assertEquals("首都机场—国贸", text(activity, R.id.tv_address));
        assertEquals("舒适型", text(activity, R.id.tv_cartype));

        activity.findViewById(R.id.btn_order_confirm).performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam order = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("F9", order.getOrderId());
        assertEquals(3, order.getAgentId());
    }

    @Test
    public void theAccountConfirmationShowsTheBalanceAndPriceAndPlacesTheOrder() throws Exception {
        write("1090023.json", SHENZHOU.replace("\"estPrice\":88",
                "\"estPrice\":88,\"voucher\":{\"voucherId\":\"v1\",\"voucherName\":\"立减10\",\"voucherPrice\":10}"));
        write("1090018.json", "{\"errno\":0,\"orderId\":\"S9\"}");
        final CarRelatedAccountActivity activity =
                Robolectric.buildActivity(CarRelatedAccountActivity.class, trip(CarRelatedAccountActivity.class)).setup().get();
        final TextView price = (TextView) activity.findViewById(R.id.tv_price);
        waitFor(() -> price.getText().length() > 0);

        assertEquals("¥78", price.getText().toString());
        assertEquals("¥120", text(activity, R.id.tv_balance));
        assertEquals("立减10", text(activity, R.id.tv_voucher));

        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S9", ((CarServiceParam) next.getSerializableExtra("CarServiceParam")).getOrderId());
    }

    @Test
    public void eachAgentHasItsTabAndOpensItsVouchers() throws Exception {
        write("query.json", "{\"agentPriceInfos\":[" + SHENZHOU + "," + XINGHUI + "]}");
        startedUp();
        CarOrderConfirmActivity activity =
                Robolectric.buildActivity(CarOrderConfirmActivity.class, trip(CarOrderConfirmActivity.class)).setup().get();
        CarOrderShenzhouFragment first = null;
        CarOrderXinghuiFragment second = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarOrderShenzhouFragment) {
                first = (CarOrderShenzhouFragment) f;
            } else if (f instanceof CarOrderXinghuiFragment) {
                second = (CarOrderXinghuiFragment) f;
            }
        }
        final View firstView = first.getView();
        final View secondView = second.getView();
        waitFor(() -> title(firstView).length() > 0 && title(secondView).length() > 0);

        assertEquals("神州专车", title(firstView));
        assertEquals("¥120", ((TextView) firstView.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("星辉", title(secondView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_carservice_type).getVisibility());
        TextView confirm = (TextView) activity.findViewById(R.id.btn_confirm);
        assertEquals("确认下单", confirm.getText().toString());
        assertTrue(confirm.getHeight() > 0);

        firstView.findViewById(R.id.rl_voucher).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarVoucherSelectListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, ((CarServiceParam) next.getSerializableExtra("CarServiceParam")).getCarGroupId());
        secondView.findViewById(R.id.rl_voucher).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, ((CarServiceParam) next.getSerializableExtra("CarServiceParam")).getAgentId());
    }

    @Test
    public void aSingleAgentHidesTheTabs() throws Exception {
        write("query.json", "{\"agentPriceInfos\":[" + SHENZHOU + "]}");
        startedUp();
        final CarOrderConfirmActivity activity =
                Robolectric.buildActivity(CarOrderConfirmActivity.class, trip(CarOrderConfirmActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.tab_carservice_type).getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(R.id.tab_carservice_type).getVisibility());
    }

    private static String title(View fragmentView) {
        return ((TextView) fragmentView.findViewById(R.id.tv_business_title)).getText().toString();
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
