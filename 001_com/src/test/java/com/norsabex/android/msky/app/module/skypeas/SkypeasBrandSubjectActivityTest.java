package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsabex.android.msky.skypeas.SkypeasGiftDetailsNewActivity;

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
 * Brand subject, opened from a brand row of the convert center with the row as "brandBean": lists
 * the brand's gifts from the server (1102026); an auction gift opens the auction page, another the
 * gift details, with its "presentId".
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasBrandSubjectActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("brand").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"brandUrl\":\"http://127.0.0.1:18080/brand\","
                + "\"exchangePresents\":[{\"presentId\":71,\"presentTitle\":\"Pen\",\"auctionFlag\":0},"
                + "{\"presentId\":72,\"presentTitle\":\"Watch\",\"auctionFlag\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void giftsOpenTheirPages() throws Exception {
        S2cSkypeasConvertCenterIndex.BrandAndExchangePresents brand = new S2cSkypeasConvertCenterIndex.BrandAndExchangePresents();
        brand.setBrandId(9L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasBrandSubjectActivity.class);
        intent.putExtra("brandBean", brand);
        SkypeasBrandSubjectActivity activity =
                Robolectric.buildActivity(SkypeasBrandSubjectActivity.class, intent).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) activity.recyclerView.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, adapter.getData().size());

        BrandListScrollListener rows = new BrandListScrollListener(activity);
        rows.onSimpleItemClick(adapter, null, 0);
        Intent gift = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasGiftDetailsNewActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(71L, gift.getExtras().getLong("presentId"));

        rows.onSimpleItemClick(adapter, null, 1);
        Intent auction = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasGiftAuctionActivity.class.getName(), auction.getComponent().getClassName());
        assertEquals(72L, auction.getExtras().getLong("presentId"));
    }
}
