package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsabex.android.msky.app.R;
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
 * Skypeas convert center (opened by the radar's U-code page and the check-in result): lists the
 * server's brands and gifts (1102006); a brand opens its subject with the row as "brandBean", a gift
 * its details, and "兑换记录" the exchange records.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasConvertCenterActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("convert").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"brandList\":[{\"brandId\":5,\"brandMark\":\"B\"}],"
                + "\"exchangePresents\":[{\"presentId\":71,\"presentTitle\":\"Pen\",\"auctionFlag\":0}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void brandsGiftsAndRecordsOpenTheirPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasConvertCenterActivity.class);
        SkypeasConvertCenterActivity activity =
                Robolectric.buildActivity(SkypeasConvertCenterActivity.class, intent).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) activity.recyclerView.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, adapter.getData().size());

        ConvertCenterListScrollListener rows = new ConvertCenterListScrollListener(activity);
        rows.onSimpleItemClick(adapter, null, 0);
        Intent brand = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasBrandSubjectActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(5L, ((S2cSkypeasConvertCenterIndex.BrandAndExchangePresents)
                brand.getSerializableExtra("brandBean")).getBrandId());

        rows.onSimpleItemClick(adapter, null, 1);
        Intent gift = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasGiftDetailsNewActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(71L, gift.getExtras().getLong("presentId"));

        activity.commonToolbar.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals(SkypeasExchangeListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
