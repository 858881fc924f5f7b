package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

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
 * Module car order confirmation: the estimate (1090023) selects the server's default car type and
 * shows its price; confirming with a bound account saves the order (1090018) and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CarOrderConfirmActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("confirm").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"agentId\":9,\"isBindAgent\":1,\"userBalance\":50,"
                + "\"defaultCarGroupId\":3,\"priceList\":[{\"carGroupName\":\"经济型\",\"carGroupDesc\":\"5座\",\"carGroupId\":2,"
                + "\"originPrice\":80,\"estPrice\":80},{\"carGroupName\":\"商务型\",\"carGroupDesc\":\"7座\",\"carGroupId\":3,"
                + "\"originPrice\":120,\"estPrice\":120}],\"code\":0,\"orderId\":\"C77\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UmeSystem.screenWidth = 1080;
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
    public void defaultCarIsPricedAndTheOrderOpensItsDetail() throws Exception {
        CarServiceParam param = new CarServiceParam();
        param.setServiceId(7);
        param.setFlightDate("2026-12-20");
        param.setDepartureTime("2026-12-20 08:30:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderConfirmActivity.class);
        intent.putExtra("CarServiceParam", param);
        CarOrderConfirmActivity activity = Robolectric.buildActivity(CarOrderConfirmActivity.class, intent).setup().get();
        assertEquals("2026-12-20 08:30", activity.mTvDeptTime.getText().toString());
        waitFor(() -> activity.selectedPrice != null);
        assertEquals(3, activity.selectedPrice.getCarGroupId());
        assertEquals("7座", activity.mTvCurCartype.getText().toString());
        assertEquals("120", activity.mTvPrice.getText().toString());

        activity.onClick(activity.mBtnConfirm);
        waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C77", ((CarServiceParam) detail.getSerializableExtra("CarServiceParam")).getOrderId());
    }
}
