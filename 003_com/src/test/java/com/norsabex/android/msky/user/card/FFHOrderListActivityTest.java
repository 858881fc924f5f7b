package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.constant.ConstValue;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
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
 * The hotel card's orders, opened with the card in "FFH_CardNo": shows the server's note and
 * orders (pid 1110010); a tapped order opens its detail with "FFH_OrderId".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFHOrderListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        data = Files.createTempDirectory("ffh-orders").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheOrdersAndOpensTheTappedOne() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1110010.json"))) {
            out.write(("{\"desc\":\"近一年入住记录\",\"orderList\":["
                    + "{\"orderId\":\"H1\",\"title\":\"机场酒店\",\"date\":\"2026-11-01\",\"price\":\"300\"},"
                    + "{\"orderId\":\"H2\",\"title\":\"市区酒店\",\"date\":\"2026-11-05\",\"price\":\"420\"}]}")
                    .getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFHOrderListActivity.class)
                .putExtra(ConstValue.FFH_CARDNO, "8800123");
        FFHOrderListActivity activity = Robolectric.buildActivity(FFHOrderListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ffh_order_mlv);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("近一年入住记录", ((TextView) activity.findViewById(R.id.ffp_detail_head)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFHOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("H2", opened.getStringExtra("FFH_OrderId"));
    }

    @Test
    public void anEmptyRefreshKeepsTheShownOrdersTappable() throws Exception {
        File answer = new File(data, "1110010.json");
        Files.write(answer.toPath(), "{\"desc\":\"近一年入住记录\",\"orderList\":[{\"orderId\":\"H1\",\"title\":\"机场酒店\"}]}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFHOrderListActivity.class)
                .putExtra(ConstValue.FFH_CARDNO, "8800123");
        ActivityController<FFHOrderListActivity> controller =
                Robolectric.buildActivity(FFHOrderListActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.ffh_order_mlv);
        TextView head = (TextView) controller.get().findViewById(R.id.ffp_detail_head);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // back from an order's detail: the list is loaded again and now comes back empty
        Files.write(answer.toPath(), "{\"desc\":\"暂无订单\",\"orderList\":[]}".getBytes("UTF-8"));
        controller.pause().resume();
        for (int i = 0; i < 200 && !"暂无订单".equals(head.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        list.performItemClick(null, 0, 0);
        assertEquals("H1", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("FFH_OrderId"));
    }
}
