package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;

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
 * A gift's auction as the skypeas lists open it ("presentId"): its detail (1102014) is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasGiftAuctionActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("auction").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"goodsTitle\":\"旅行箱\",\"worth\":399,\"basePeas\":100,"
                + "\"introduction\":\"20寸登机箱\",\"auctionButton\":\"竞拍中\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        PreferenceUtils.putBoolean("isFirstInAuction", false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheGiftOfTheAuction() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGiftAuctionActivity.class);
        intent.putExtra("presentId", 7L);
        SkypeasGiftAuctionActivity activity = Robolectric.buildActivity(SkypeasGiftAuctionActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_product_name);
        for (int i = 0; i < 200 && !"旅行箱".equals(name.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("旅行箱", name.getText().toString());
        assertEquals("价值:￥399", ((TextView) activity.findViewById(R.id.tv_product_price)).getText().toString());
        assertEquals("竞拍中", ((TextView) activity.findViewById(R.id.tv_auction_status)).getText().toString());
    }
}
