package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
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
 * Free car order confirmation: the first estimated price (1090023) is shown and enables the button;
 * the saved order (1090018) opens its order detail with the estimate's agent, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CarOrderConfirmFreeActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("freeconfirm").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"agentId\":9,\"tip\":\"免费\","
                + "\"priceList\":[{\"carGroupName\":\"经济型\",\"carGroupId\":2,\"estPrice\":0}],"
                + "\"code\":0,\"orderId\":\"F88\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void confirmedOrderOpensItsDetail() throws Exception {
        CarServiceParam param = new CarServiceParam();
        param.setServiceId(7);
        param.setDepartureTime("2026-12-20 08:30:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderConfirmFreeActivity.class);
        intent.putExtra("CarServiceParam", param);
        CarOrderConfirmFreeActivity activity = Robolectric.buildActivity(CarOrderConfirmFreeActivity.class, intent).setup().get();
        assertEquals("2026-12-20 08:30", activity.tvDeptTime.getText().toString());
        waitFor(() -> activity.estimatePriceList != null);
        assertEquals("经济型", activity.tvCartype.getText().toString());
        assertTrue(activity.btnOrderConfirm.isEnabled());

        activity.onClick();
        waitFor(() -> activity.isFinishing());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        CarServiceParam sent = (CarServiceParam) detail.getSerializableExtra("CarServiceParam");
        assertEquals("F88", sent.getOrderId());
        assertEquals(9, sent.getAgentId());
    }
}
