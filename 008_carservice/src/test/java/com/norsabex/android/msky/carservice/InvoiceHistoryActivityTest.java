package com.norsabex.android.msky.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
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
 * The invoice history screen, opened as the invoice entrance opens it (no extras): it asks the
 * server for the user's invoices (pid 1090039) and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoiceHistoryActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // An installed device: requests go out without the install step first.
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        // What UmeSystem.init keeps at start (the rest of init needs the program's database): the
        // application that the rows load their icons with.
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("invoice-history").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsTheInvoicesTheServerReturns() throws Exception {
        write("1090039.json", "{\"code\":0,\"receiptList\":["
                + "{\"agentId\":1,\"agentName\":\"神州专车\",\"status\":\"已开票\",\"color\":\"#2DB36A\","
                + "\"receiptMode\":\"电子发票\",\"applyTime\":\"2026-12-01\",\"tripNum\":\"2\","
                + "\"allAmount\":\"128.00\",\"sid\":\"77\",\"isJump\":1},"
                + "{\"agentId\":1,\"agentName\":\"神州专车\",\"status\":\"开票中\",\"color\":\"#FF8A00\","
                + "\"receiptMode\":\"纸质发票\",\"applyTime\":\"2026-12-05\",\"tripNum\":\"1\","
                + "\"allAmount\":\"56.00\",\"sid\":\"78\",\"isJump\":0,\"desc\":\"正在处理\"}]}");

        InvoiceHistoryActivity activity = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.invoice_history_rv);
        waitFor(list, 2);

        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView status = (TextView) list.getChildAt(0).findViewById(R.id.invoice_history_status);
        TextView price = (TextView) list.getChildAt(0).findViewById(R.id.invoice_history_price);
        assertEquals("已开票", status.getText().toString());
        assertEquals("128.00", price.getText().toString());
    }

    @Test
    public void aFailedAnswerLeavesTheListEmpty() throws Exception {
        write("1090039.json", "{\"code\":1,\"msg\":\"暂无发票\"}");

        InvoiceHistoryActivity activity = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.invoice_history_rv);
        waitFor(list, 1);

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(!activity.isFinishing());
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    /** Lets the request come back: idles the main looper until the list holds count rows or 5 s pass. */
    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
