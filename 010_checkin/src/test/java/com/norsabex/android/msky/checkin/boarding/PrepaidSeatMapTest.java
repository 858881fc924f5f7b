package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The paid seat map of a trip ("CheckInTravelInfo"): the server's paid seat map (1140001) names the
 * passenger and the seat; confirming the paid seat orders it (1140002) and opens the payment with
 * the server's order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrepaidSeatMapTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("prepaidseatmap").toFile();
        Files.write(new File(data, "1140001.json").toPath(), ("{\"errCode\":0,\"isAllowedChooseSeat\":1,\"token\":\"t1\","
                + "\"activityInfo\":{\"airline\":\"CA\"},"
                + "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"},{\"seatNum\":\"C\"}],"
                + "[{\"seatNum\":\"31\"},{\"seatNum\":\"31A\",\"seatSymbol\":\"*\"},{\"seatNum\":\"31C\",\"seatSymbol\":\"*\"}]]],"
                + "\"passengerInfo\":{\"passengerName\":\"李四\",\"tktNum\":\"9991234567890\",\"coupon\":\"1\","
                + "\"paSeatNum\":\"31A\",\"reservedSeatNum\":\"31A\"}}").getBytes("UTF-8"));
        Files.write(new File(data, "1140002.json").toPath(), ("{\"errCode\":0,\"orderId\":\"PO20261220\",\"amount\":\"50\","
                + "\"productName\":\"付费选座\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsThePaidSeatAndOrdersIt() throws Exception {
        S2cCheckInTravelInfo trip = new S2cCheckInTravelInfo();
        trip.setFlightNo("CA1234");
        trip.setTktNo("9991234567890");
        trip.setCoupon("1");
        trip.setPassengerName("李四");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrepaidSeatMap.class);
        open.putExtra("CheckInTravelInfo", trip);
        PrepaidSeatMap activity = Robolectric.buildActivity(PrepaidSeatMap.class, open).setup().get();
        TextView name = activity.findViewById(R.id.name);
        for (int i = 0; i < 200 && !"1 李四 31A".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("1 李四 31A", name.getText().toString());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bt_next).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CommonPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PO20261220", ((C2sCommonPay) next.getSerializableExtra("CommonPayParam")).getOrderId());
    }
}
