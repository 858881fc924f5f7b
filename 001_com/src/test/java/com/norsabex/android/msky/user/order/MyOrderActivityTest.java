package com.norsabex.android.msky.user.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.R;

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

/** "My orders", opened by UmeClass.MY_ORDER: it lists the server's orders (1000006). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("orders").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"activityinfoList\":[{\"orderId\":\"O1\","
                + "\"flightNo\":\"CA1234\",\"airlineName\":\"国航\",\"orderTime\":\"2026-12-01\",\"orderStatus\":\"已出票\","
                + "\"statusColor\":\"#FF333333\",\"price\":\"520\",\"deptAirportName\":\"首都\",\"destAirportName\":\"虹桥\","
                + "\"deptTerminal\":\"T3\",\"destTerminal\":\"T2\",\"deptTime\":\"08:00\",\"destTime\":\"10:10\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        // An initialised device, so the request goes out at once.
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // The application's start in the main process sets up the image loader the rows use.
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheOrdersTheServerSends() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.MY_ORDER);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, activity.adapter.getData().size());
        RecyclerView list = (RecyclerView) activity.findViewById(com.norsabex.android.msky.user.R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("国航 CA1234", ((TextView) row.findViewById(R.id.order_flight_arline)).getText().toString());
        assertEquals("¥520", ((TextView) row.findViewById(R.id.order_price)).getText().toString());
    }
}
