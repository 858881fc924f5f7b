package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;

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
 * Free pick-up/drop-off entry: the server's main info (1090030) sets the rows, a bookable pick-up
 * opens the booking with service 7, a booked drop-off opens its order; a banner advert opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceFreeMainActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("freemain").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"carType\":\"舒适型\",\"pickoffOrderStatus\":1,"
                + "\"dropoffOrderStatus\":2,\"dropoffOrderId\":\"D7\",\"freeRule\":\"规则\","
                + "\"advertDataList\":[{\"picUrl\":\"http://127.0.0.1:18080/a.png\",\"linkType\":\"url\","
                + "\"linkUri\":\"http://127.0.0.1:18080/ad\",\"linkTitle\":\"活动\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rowsFollowTheServerStatus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceFreeMainActivity.class);
        intent.putExtra("Parameter", "{\"agentId\":5,\"flightNo\":\"MU5101\"}");
        CarServiceFreeMainActivity activity = Robolectric.buildActivity(CarServiceFreeMainActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (activity.mainInfo == null || activity.adverts == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("舒适型", activity.tvCarDesc.getText().toString());
        assertEquals(View.GONE, activity.emptyBanner.getVisibility());

        activity.onClick(activity.llPickup);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickUpServiceActivity.class.getName(), booking.getComponent().getClassName());
        assertTrue(booking.getStringExtra("Parameter").contains("\"serviceId\":\"7\""));
        assertTrue(booking.getStringExtra("Parameter").contains("MU5101"));

        activity.onClick(activity.llDropoff);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        CarServiceParam param = (CarServiceParam) order.getSerializableExtra("CarServiceParam");
        assertEquals("D7", param.getOrderId());
        assertEquals(5, param.getAgentId());

        new BannerClickListener(activity).OnBannerClick(1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/ad", web.getStringExtra("url"));
    }
}
