package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The car-service invoice records (opened from the invoice application page): it asks the server
 * for the invoices (pid 1090016), lists them, and a tap opens the invoice's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServiceInvoiceListActivityTest {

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
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("car-invoices").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsTheInvoicesAndOpensOne() throws Exception {
        write("1090016.json", "{\"receiptList\":[{\"agentId\":1,\"createTime\":\"2026-12-02\",\"status\":\"已寄出\","
                + "\"amount\":\"88\",\"title\":\"某某公司\",\"content\":\"客运服务费\",\"receiverName\":\"赵六\","
                + "\"receiverPhone\":\"13800000000\",\"postRegion\":\"上海市\",\"postStreet\":\"长宁路1号\",\"receiptMode\":1}]}");

        CarServiceInvoiceListActivity activity =
                Robolectric.buildActivity(CarServiceInvoiceListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.invoice_list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_tips).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("88元发票金额", ((TextView) row.findViewById(R.id.carservice_invoice_record_4)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceInvoiceDetailActivity.class.getName(), opened.getComponent().getClassName());
        CarServiceInvoiceDetailActivity detail =
                Robolectric.buildActivity(CarServiceInvoiceDetailActivity.class, opened).setup().get();
        assertEquals("某某公司", ((TextView) detail.findViewById(R.id.detail_header)).getText().toString());
        assertEquals("赵六", ((TextView) detail.findViewById(R.id.detail_owner)).getText().toString());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
