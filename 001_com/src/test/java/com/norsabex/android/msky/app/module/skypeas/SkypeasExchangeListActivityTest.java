package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Gift exchange records, opened from the convert center's "兑换记录": lists the server's records
 * (1102007); a record still waiting for its details (flag 0) opens the info form, any other the
 * exchange detail, both with the order id.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasExchangeListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("exlist").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"record\":["
                + "{\"recordFlag\":0,\"orderId\":501,\"presentTitle\":\"Mug\",\"status\":\"待填写\"},"
                + "{\"recordFlag\":1,\"orderId\":502,\"presentTitle\":\"Cap\",\"status\":\"已发货\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void recordsOpenTheFormOrTheDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasExchangeListActivity.class);
        SkypeasExchangeListActivity activity =
                Robolectric.buildActivity(SkypeasExchangeListActivity.class, intent).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) activity.recyclerView.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, adapter.getData().size());

        ExchangeListScrollListener rows = new ExchangeListScrollListener(activity);
        rows.onSimpleItemClick(adapter, null, 0);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasExchangeInfoConfirmActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(501L, form.getExtras().getLong("orderid"));

        rows.onSimpleItemClick(adapter, null, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.SKYPEAS_EXCHANGE_DETAIL, detail.getComponent().getClassName());
        assertEquals(502L, detail.getExtras().getLong("orderid"));
    }
}
