package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.pay.CommonPayActivity;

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
 * The module's paid seat map: the server's seat map (1140001) names the passenger with the seat
 * reserved for him; confirming the seats sends the paid seat request (1140002) and hands its order
 * to the native pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepaidSeatMapTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("paidseat").toFile();
        // OkHttpWrapper posts every request to <base>query; both answers come from this file.
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"isAllowedChooseSeat\":4,"
                + "\"token\":\"T-9\",\"orderId\":\"ORD-7\",\"amount\":\"50\",\"activityInfo\":{\"airline\":\"CA\"},"
                + "\"seatMapInfo\":[[[{\"seatNum\":\"\"},{\"seatNum\":\"A\"},{\"seatNum\":\"C\"}],"
                + "[{\"seatNum\":\"31\"},{\"seatNum\":\"31A\",\"seatSymbol\":\"*\"},{\"seatNum\":\"31C\",\"seatSymbol\":\"*\"}]]],"
                + "\"passengerInfo\":{\"passengerName\":\"LEI LI\",\"tktNum\":\"1601234567890\",\"coupon\":\"1\","
                + "\"reservedSeatNum\":\"31A\"}}").getBytes("UTF-8"));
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
    public void reservedSeatShownAndConfirmOpensPay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepaidSeatMap.class);
        PrepaidSeatMap activity = Robolectric.buildActivity(PrepaidSeatMap.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.name);
        idle(() -> name.getText().toString().startsWith("1 LEI LI 3"));
        assertEquals("1 LEI LI 31A", name.getText().toString());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bt_next).performClick();
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CommonPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Native", next[0].getStringExtra("CommonPayType"));
    }

    private static Intent person(String name, String tktNum) {
        S2cPassengerInfo info = new S2cPassengerInfo();
        info.setPassengerName(name);
        info.setTktNum(tktNum);
        info.setCoupon("1");
        return new Intent().putExtra("people", info);
    }

    @Test
    public void deletingAddedPassengerFocusesTheNextOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepaidSeatMap.class);
        PrepaidSeatMap activity = Robolectric.buildActivity(PrepaidSeatMap.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.name);
        idle(() -> name.getText().toString().startsWith("1 LEI LI 3"));
        activity.onActivityResult(99, Activity.RESULT_OK, person("HAN MEI", "1601234567891"));
        activity.onActivityResult(99, Activity.RESULT_OK, person("LI MING", "1601234567892"));

        // HAN MEI, the first passenger without a seat, has the focus and is deleted.
        activity.onDeleteClicked(1);
        assertEquals("2 LI MING 未选座", name.getText().toString());
    }
}
