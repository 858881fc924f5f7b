package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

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
 * The voucher list the order-confirm page opens with its CarServiceParam: the server's vouchers
 * (1090017) are listed, a tap hands the voucher back on EventBus, "不使用" hands back the
 * explicit no-voucher choice, and no vouchers shows the empty notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarVoucherSelectListActivityTest {

    public static class Catcher {
        VoucherInfo got;

        @Subscribe
        public void on(VoucherInfo event) {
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
        data = Files.createTempDirectory("car-voucher").toFile();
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

    private CarVoucherSelectListActivity open(String answer) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1090017.json"))) {
            out.write(answer.getBytes("UTF-8"));
        }
        CarServiceParam param = new CarServiceParam();
        param.setAgentId(3);
        param.setServiceId(7);
        param.setFlightNo("CA1501");
        param.setVocherId("v2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarVoucherSelectListActivity.class);
        intent.putExtra("CarServiceParam", param);
        CarVoucherSelectListActivity activity =
                Robolectric.buildActivity(CarVoucherSelectListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_select_voucher);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void listsTheVouchersAndHandsBackTheChoice() throws Exception {
        CarVoucherSelectListActivity activity = open("{\"vocherInfos\":["
                + "{\"vocherId\":\"v1\",\"vocherName\":\"接机立减\",\"vocherShowPrice\":\"10\",\"agentName\":\"星辉\",\"agentId\":3},"
                + "{\"vocherId\":\"v2\",\"vocherName\":\"送机立减\",\"vocherShowPrice\":\"20\",\"agentName\":\"星辉\",\"agentId\":3}]}");
        ListView list = (ListView) activity.findViewById(R.id.lv_select_voucher);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("送机立减", ((TextView) row.findViewById(R.id.voucher_name)).getText().toString());

        list.performItemClick(row, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals("v2", catcher.got.getVoucherId());

        CarVoucherSelectListActivity unused = open("{\"vocherInfos\":["
                + "{\"vocherId\":\"v1\",\"vocherName\":\"接机立减\",\"vocherShowPrice\":\"10\",\"agentId\":3}]}");
        unused.findViewById(R.id.titlebar_tv_right).performClick();
        assertTrue(unused.isFinishing());
        assertTrue(catcher.got.isUserClickedUnused());
        assertEquals(3, catcher.got.getAgentId());
    }

    @Test
    public void noVouchersShowsTheEmptyNotice() throws Exception {
        CarVoucherSelectListActivity activity = open("{\"vocherInfos\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_none_voucher).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lv_select_voucher).getVisibility());
    }
}
