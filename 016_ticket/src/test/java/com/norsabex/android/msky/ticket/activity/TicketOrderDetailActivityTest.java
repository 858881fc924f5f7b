package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;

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

/**
 * The ticket order detail (UmeClass.TICEKT_ORDER_DETAIL), as the order list opens it with the order
 * id: it shows the server's order (1202002) with its status, price, contact and the buttons the
 * server offers, each with its word; 明细 opens the price detail, whose close mark closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderDetailActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        data = Files.createTempDirectory("ticketorder").toFile();
        Files.write(new File(data, "1202002.json").toPath(), ("{\"statusDesc\":\"待支付\",\"statusColor\":\"#FFFF8A00\","
                + "\"price\":\"880\",\"linkMan\":\"张三\",\"phone\":\"13800000000\","
                + "\"buttons\":[{\"buttonName\":\"去支付\"},{\"buttonName\":\"取消订单\"}],"
                + "\"departureFlightTicketInfoList\":[{\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-20\","
                + "\"deptCityName\":\"上海\",\"destCityName\":\"北京\",\"deptTime\":\"07:00\",\"destTime\":\"09:15\"}],"
                + "\"priceDetail\":[{\"itemName\":\"成人票\",\"itemNum\":\"x1\",\"itemPrice\":\"¥830\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheServersOrder() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.TICEKT_ORDER_DETAIL);
        intent.putExtra("orderId", "T1");
        intent.putExtra("isRoundTrip", 0);
        TicketOrderDetailActivity activity = Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("待支付", status.getText().toString());
        assertEquals("T1", ((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_refund).getVisibility());
        assertEquals("去支付", ((TextView) activity.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("取消订单", ((TextView) activity.findViewById(R.id.tv_cancel)).getText().toString());
        TextView priceDetail = (TextView) activity.findViewById(R.id.tv_price_detail);
        assertEquals(View.VISIBLE, priceDetail.getVisibility());
        assertEquals("明细", priceDetail.getText().toString());
        priceDetail.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View close = activity.findViewById(R.id.iv_close);
        assertTrue(close.getHeight() > 0);
        close.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pop).getVisibility());
    }

    @Test
    public void comingBackToAPaidOrderNoLongerOffersPayOrCancel() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.TICEKT_ORDER_DETAIL);
        intent.putExtra("orderId", "T1");
        ActivityController<TicketOrderDetailActivity> controller = Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup();
        TicketOrderDetailActivity activity = controller.get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pay).getVisibility());
        Files.write(new File(data, "1202002.json").toPath(), "{\"statusDesc\":\"已支付\",\"price\":\"880\",\"buttons\":[]}".getBytes("UTF-8"));

        controller.pause().resume();
        for (int i = 0; i < 200 && !"已支付".contentEquals(status.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("已支付", status.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void aRefundNoLongerAllowedAfterAReloadOpensNothing() throws Exception {
        String order = "{\"statusDesc\":\"%s\",\"buttons\":[],\"passengerInfoList\":[{\"passengerName\":\"李四\","
                + "\"tktNo\":\"781-2345678901\",\"refundButton\":{\"allowClick\":%s,\"h5Url\":\"refund/781\"}}]}";
        Files.write(new File(data, "1202002.json").toPath(), String.format(order, "已出票", true).getBytes("UTF-8"));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.TICEKT_ORDER_DETAIL);
        intent.putExtra("orderId", "T1");
        ActivityController<TicketOrderDetailActivity> controller =
                Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup();
        TextView status = (TextView) controller.get().findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && !status.getText().toString().equals("已出票"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView passengers = (RecyclerView) controller.get().findViewById(R.id.rv_passenger);
        layOut(passengers);

        // back from the refund page, the order now says the refund is no longer allowed
        Files.write(new File(data, "1202002.json").toPath(), String.format(order, "退票中", false).getBytes("UTF-8"));
        controller.pause().resume();
        for (int i = 0; i < 200 && !status.getText().toString().equals("退票中"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        layOut(passengers);
        passengers.getChildAt(0).findViewById(R.id.tv_refund).performClick();

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
