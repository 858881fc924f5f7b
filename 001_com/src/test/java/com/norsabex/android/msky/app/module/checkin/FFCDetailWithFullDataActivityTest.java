package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The full card page: the card handed in as "ffpitem" is shown; tapping the header refreshes the
 * mileage (1101041) and the answered figures are copied into the card and shown, with the update time.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCDetailWithFullDataActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("ffcfull").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void headerTapRefreshesTheCardFigures() throws Exception {
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpId(7);
        card.setFfpUserName("张三");
        card.setFfpNo("MU123456");
        card.setFfpMileage("12000公里");
        card.setUpStageMileage("3000");
        card.setKeepStageMileage("1000");
        card.setFfpAirlineCode("MU");
        card.setStatus(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCDetailWithFullDataActivity.class);
        intent.putExtra("ffpitem", card);
        FFCDetailWithFullDataActivity activity =
                Robolectric.buildActivity(FFCDetailWithFullDataActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_passenger_name);
        TextView upStage = (TextView) activity.findViewById(R.id.tv_upstage_mileage);
        assertEquals("张三", name.getText().toString());
        assertEquals("3000", upStage.getText().toString());

        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"mileage\":\"15000公里\",\"upStageMileage\":\"2000\","
                + "\"keepStageMileage\":\"500\",\"ffpUserName\":\"张三丰\",\"clazz\":\"2\",\"cardType\":\"金卡\","
                + "\"upDate\":\"2026-12-15 08:00\",\"expireDate\":\"2027-06-30\",\"expireMileage\":\"800里\"}")
                .getBytes("UTF-8"));
        activity.findViewById(R.id.top_layout).performClick();
        idle(() -> "张三丰".equals(name.getText().toString()));
        assertEquals("张三丰", name.getText().toString());
        assertEquals("2000", upStage.getText().toString());
        assertEquals("更新于：2026-12-15 08:00", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("提醒：800里将于2027-06-30过期",
                ((TextView) activity.findViewById(R.id.tv_expiredate)).getText().toString());
    }
}
