package com.norsabex.android.msky.app.module.cardbusiness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;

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
 * A card's detail page, opened (through the router) from a card row of FFCCardListNewActivity with
 * the list as "ffc_list" and the tapped "position": a hotel card shows its figures and latest order
 * from the server (1110004); tapping the order opens the order detail with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("card-detail").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"status\":0,\"cardInfo\":{\"type\":2,\"cardNo\":\"H88\","
                + "\"level\":\"银卡\"},\"mileageList\":[{\"title\":\"积分\",\"data\":\"300\"},{\"title\":\"间夜\",\"data\":\"4\"}],"
                + "\"order\":{\"orderId\":\"H100\",\"title\":\"Harbour Hotel\",\"price\":\"¥680\",\"orderStatus\":\"已确认\","
                + "\"orderStatusColor\":-16777216}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void hotelCardShowsItsOrderAndOpensItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("ffc_list", "[{\"id\":7,\"type\":2,\"cardNo\":\"H88\",\"partner\":\"HT\"}]");
        CardDetailActivity activity = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.cardDetailLevelContent.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, activity.cardDetailLevelContent.getChildCount());
        assertEquals("Harbour Hotel", activity.itemHotelNameTv.getText().toString());
        assertEquals("¥680", activity.itemHotelPriceTv.getText().toString());

        activity.cardDetailOrderDetail.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFHOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("H100", next.getStringExtra("FFH_OrderId"));
    }

    @Test
    public void lockedCardShowsThePasswordForm() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"status\":-1,\"statusDesc\":\"请输入密码\","
                + "\"cardInfo\":{\"type\":2,\"cardNo\":\"H88\"}}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("ffc_list", "[{\"id\":7,\"type\":2,\"cardNo\":\"H88\",\"partner\":\"HT\"}]");
        CardDetailActivity activity = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.statusNormalLl.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.GONE, activity.statusNormalLl.getVisibility());
        assertEquals(View.VISIBLE, activity.statusUnnormalLl.getVisibility());
    }
}
