package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.command.InputCommandActivity;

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
import org.robolectric.android.controller.ActivityController;

import server.standin.ServerStandIn;

/** The pick-up/drop-off voucher list: the server's vouchers (1090005) fill it; "兑换优惠券" opens the code input page. */
@RunWith(RobolectricTestRunner.class)
public class CarVoucherTotalListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("pickdrop-vouchers").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"vocherInfos\":["
                + "{\"vocherId\":\"V1\",\"vocherName\":\"接机券\",\"vocherShowPrice\":\"20\",\"expireDate\":\"2026-12-31\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheVouchersAndOpensTheExchange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarVoucherTotalListActivity.class);
        CarVoucherTotalListActivity activity = Robolectric.buildActivity(CarVoucherTotalListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.listView.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, activity.listView.getAdapter().getCount());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        Intent exchange = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputCommandActivity.class.getName(), exchange.getComponent().getClassName());
    }

    @Test
    public void showsTheRedeemedVoucherOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarVoucherTotalListActivity.class);
        ActivityController<CarVoucherTotalListActivity> controller =
                Robolectric.buildActivity(CarVoucherTotalListActivity.class, intent).setup();
        CarVoucherTotalListActivity activity = controller.get();
        for (int i = 0; i < 200 && activity.listView.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Files.write(new File(data, "query.json").toPath(), ("{\"vocherInfos\":["
                + "{\"vocherId\":\"V1\",\"vocherName\":\"接机券\",\"vocherShowPrice\":\"20\",\"expireDate\":\"2026-12-31\"},"
                + "{\"vocherId\":\"V2\",\"vocherName\":\"送机券\",\"vocherShowPrice\":\"10\",\"expireDate\":\"2026-12-31\"}]}")
                .getBytes("UTF-8"));

        controller.pause().resume();
        for (int i = 0; i < 200 && activity.listView.getAdapter().getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.listView.getAdapter().getCount());
    }
}
