package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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

import server.standin.ServerStandIn;

/**
 * The older taxi order screens: the order list (opened from the taxi home's title button) lists the
 * server's orders (300770) newest first and opens the screen matching a tapped order's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxiOrderScreensTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserSession.userMobile = "13800000000";
        File data = Files.createTempDirectory("taxiorders").toFile();
        TravelTestStart.answer(data, "300770", "{\"bookBriefInfos\":["
                + "{\"orderId\":11,\"orderType\":1,\"bookStatus\":3,\"createTime\":\"2026-01-01 08:00\",\"destAddr\":\"T1\"},"
                + "{\"orderId\":12,\"orderType\":2,\"bookStatus\":4,\"createTime\":\"2026-01-02 09:30\",\"destAddr\":\"T3\","
                + "\"driverName\":\"Wang\",\"driverMobile\":\"13900000000\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.userMobile = null;
    }

    @Test
    public void orderListShowsNewestFirstAndOpensDriverScreen() throws Exception {
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.norsabex.android.msky.activity.taxi.TaxiOrderListActivity");
        TaxiOrderListActivity activity = Robolectric.buildActivity(TaxiOrderListActivity.class, open).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());

        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.text);
        String row = first.getText().toString();
        assertTrue(row, row.startsWith("送机  2026-01-02 09:30  等待接驾") && row.endsWith("T3"));

        list.performItemClick(null, 0, 12);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxiDriverOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-01-02 09:30", next.getStringExtra("time"));
        S2cCallTaxi call = (S2cCallTaxi) next.getSerializableExtra("data");
        assertEquals("Wang", call.getDriverName());
    }

    @Test
    public void orderDetailShowsCancelledDropOffOrder() {
        BookBriefInfo order = new BookBriefInfo();
        order.setOrderId(21);
        order.setOrderType(1);
        order.setBookStatus(2);
        order.setCreateTime("2026-01-03 10:00");
        order.setDeptAddr("Home");
        order.setDestAddr("T2");
        order.setTaixFree("56");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaxiOrderDetailActivity.class);
        open.putExtra("mlist_tag", order);
        TaxiOrderDetailActivity activity = Robolectric.buildActivity(TaxiOrderDetailActivity.class, open).setup().get();

        assertEquals("已取消", ((TextView) activity.findViewById(R.id.order_status)).getText().toString());
        assertEquals("送机服务", ((TextView) activity.findViewById(R.id.taxi_info_title)).getText().toString());
        assertEquals("Home", ((TextView) activity.findViewById(R.id.taxi_air_info)).getText().toString());
        assertEquals("¥56", ((TextView) activity.findViewById(R.id.order_price)).getText().toString());
        assertEquals("21", ((TextView) activity.findViewById(R.id.order_number)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.action_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.driver_details).getVisibility());
    }

    @Test
    public void driverOrderShowsDriverAndCallsIt() {
        S2cCallTaxi call = new S2cCallTaxi();
        call.setDriverName("Wang");
        call.setDriverLicense("JA123");
        call.setDriverMobile("13900000000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaxiDriverOrderActivity.class);
        open.putExtra("data", call);
        open.putExtra("time", "2026-01-02 09:30");
        TaxiDriverOrderActivity activity = Robolectric.buildActivity(TaxiDriverOrderActivity.class, open).setup().get();

        assertEquals("Wang", ((TextView) activity.findViewById(R.id.taxi_driver_order_driver_name_text)).getText().toString());
        assertEquals("2026-01-02 09:30", ((TextView) activity.findViewById(R.id.taxi_driver_order_date_text)).getText().toString());
        activity.findViewById(R.id.taxi_driver_order_phone_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());

        activity.findViewById(R.id.taxi_driver_order_reject_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
