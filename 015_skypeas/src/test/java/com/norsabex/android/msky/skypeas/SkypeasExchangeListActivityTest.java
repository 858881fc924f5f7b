package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import server.standin.ServerStandIn;

/**
 * The gift records, opened from the points center (no extras), list the exchanges the server
 * answers (pid 1102007): gift, order number, date and status of each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasExchangeListActivityTest {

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
        data = Files.createTempDirectory("exchange-list").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheExchangesTheServerAnswers() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1102007.json"))) {
            out.write(("{\"record\":["
                    + "{\"orderId\":11,\"recordFlag\":0,\"presentTitle\":\"行李牌\",\"stasticorderid\":\"A11\","
                    + "\"time\":\"2026-12-01\",\"status\":\"待填写\"},"
                    + "{\"orderId\":12,\"recordFlag\":1,\"presentTitle\":\"颈枕\",\"stasticorderid\":\"A12\","
                    + "\"time\":\"2026-12-02\",\"status\":\"已发货\"}]}").getBytes("UTF-8"));
        }
        ActivityController<SkypeasExchangeListActivity> controller =
                Robolectric.buildActivity(SkypeasExchangeListActivity.class).setup();
        SkypeasExchangeListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, adapter.getData().size());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("颈枕", ((TextView) row.itemView.findViewById(R.id.tv_exchange)).getText().toString());
        assertEquals("A12", ((TextView) row.itemView.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("已发货", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());
        // Unregisters the screen from the event bus, which outlives this test.
        controller.pause().stop().destroy();
    }
}
