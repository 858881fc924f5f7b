package com.norsabex.android.msky.carservice.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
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
 * The parking order list: on resume it asks the server for the orders (pid 1170005), shows the
 * in-progress and past orders in their groups, and tapping an order opens the parking order
 * detail with that order's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingOrderListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeSystem.context = app;
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("parking-orders").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsOrdersAndOpensTheTappedOne() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1170005.json"))) {
            out.write(("{\"code\":0,\"inProgressOrders\":[{\"orderId\":\"P100\",\"deptAirportName\":\"首都机场\","
                    + "\"deptTerminal\":\"T3\",\"handOverTime\":\"2026-12-20 08:00\",\"statusName\":\"已预约\","
                    + "\"createTime\":\"2026-12-14\",\"backFlightNo\":\"CA1234\",\"backFlightDate\":\"2026-12-25\"}],"
                    + "\"completedOrders\":[{\"orderId\":\"P090\",\"deptAirportName\":\"大兴机场\","
                    + "\"deptTerminal\":\"T1\",\"statusName\":\"已完成\"}]}").getBytes("UTF-8"));
        }
        ParkingOrderListActivity activity =
                Robolectric.buildActivity(ParkingOrderListActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandablelist);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < 200 && adapter.getChildrenCount(0) == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        View row = adapter.getChildView(0, 0, false, null, list);
        assertEquals("首都机场 T3", text(row, R.id.tv_parkingorder_loaction));
        assertEquals("2026-12-25 CA1234", text(row, R.id.tv_parkingorder_flightinfo));
        assertEquals("已预约", text(row, R.id.tv_parkingorder_status));
        assertEquals("已完成", text(adapter.getChildView(1, 0, false, null, list), R.id.tv_parkingorder_status));

        list.expandGroup(1);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        assertTrue(list.performItemClick(null, position, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Parameter").contains("\"orderId\":\"P090\""));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
