package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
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

import server.standin.ServerStandIn;

/**
 * Confirming a car order with the bound account (opened from the bind page with the trip's
 * "CarServiceParam"): the prices (1090023) show the balance and the trip's car less its voucher;
 * "确认" places the order (1090018) and opens the order's details with its id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarRelatedAccountActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("carrelated").toFile();
        // The older requests (OkHttpWrapper) reach the stand-in as "query": one answer serves the
        // prices (1090023) and the order (1090018).
        TravelTestStart.answer(data, "query", "{\"agentId\":1,\"agentTitle\":\"神州专车\",\"userBalance\":120,"
                + "\"priceList\":[{\"carGroupId\":11,\"carGroupName\":\"经济型\",\"originPrice\":88,"
                + "\"voucher\":{\"voucherId\":\"v1\",\"voucherName\":\"立减10\",\"voucherPrice\":10}}],"
                + "\"code\":0,\"orderId\":\"S9\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsThePriceAndPlacesTheOrder() throws Exception {
        CarServiceParam trip = new CarServiceParam();
        trip.setServiceId(7);
        trip.setFlightNo("CA1501");
        trip.setFlightDate("2026-12-20");
        trip.setStartAddress("首都机场");
        trip.setEndAddress("国贸");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarRelatedAccountActivity.class);
        intent.putExtra("CarServiceParam", trip);
        CarRelatedAccountActivity activity = Robolectric.buildActivity(CarRelatedAccountActivity.class, intent).setup().get();
        TextView price = (TextView) activity.findViewById(R.id.tv_price);
        for (int i = 0; i < 200 && price.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        String money = activity.getString(R.string.carservice_money_symbol);
        assertEquals(money + "78", price.getText().toString());
        assertEquals(money + "120", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("立减10", ((TextView) activity.findViewById(R.id.tv_voucher)).getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(UmeClass.CAR_ORDER_DETAIL, next.getComponent().getClassName());
        assertEquals("S9", ((CarServiceParam) next.getSerializableExtra("CarServiceParam")).getOrderId());
    }
}
