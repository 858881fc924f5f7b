package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * A frequent-flyer card's details: the card handed in as "ffpitem" is shown, the airline's
 * privileges (1101071) give one tab per card level; tapping the header refreshes the mileage
 * (1101041) and the returned card is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCCardDetailActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("ffccard").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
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
    public void cardPrivilegesAndRefreshedMileageAreShown() throws Exception {
        File answer = new File(data, "query.json");
        // OkHttpWrapper posts every request to <base>query.
        Files.write(answer.toPath(), ("{\"privilegeMap\":{\"0\":[{}],\"2\":[{}]}}").getBytes("UTF-8"));
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpId(7);
        card.setFfpUserName("张三");
        card.setFfpNo("MU123456");
        card.setFfpMileage("12000公里");
        card.setFfpAirlineCode("MU");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardDetailActivity.class);
        intent.putExtra("ffpitem", card);
        FFCCardDetailActivity activity = Robolectric.buildActivity(FFCCardDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ll_fragment_conten);
        idle(() -> pager.getAdapter() != null);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_ffccard_passenger_name)).getText().toString());
        assertEquals("12000", activity.mileageView.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("金卡", pager.getAdapter().getPageTitle(1).toString());

        Files.write(answer.toPath(), ("{\"resultflag\":true,\"errorMsg\":\"里程已更新\",\"s2cFfp\":{\"ffpId\":7,"
                + "\"ffpUserName\":\"张三\",\"ffpNo\":\"MU123456\",\"ffpMileage\":\"15000公里\",\"ffpAirlineCode\":\"MU\"}}")
                .getBytes("UTF-8"));
        activity.topLayout.performClick();
        idle(() -> "15000".equals(activity.mileageView.getText().toString()));
        assertEquals("里程已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("15000", activity.mileageView.getText().toString());
    }
}
