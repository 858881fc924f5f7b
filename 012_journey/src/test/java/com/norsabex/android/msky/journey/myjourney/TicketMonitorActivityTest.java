package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.journey.R;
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
 * The ticket monitor (UmeClass.TICKET_MONITOR), opened for a trip's ticket: it asks the server for
 * the four checks (pid 1011016) and files each under the normal or the abnormal list by its
 * "normal" flag; the abnormal list shows each check's details with its 不再提醒 button, and the normal
 * status check's row shows its time and a 查看详情 button that opens the ticket's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketMonitorActivityTest {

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
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("ticket-monitor").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void filesTheChecksByTheirNormalFlag() throws Exception {
        write("1011016.json", "{\"tktMoniItems\":{"
                + "\"tktStatusDetail\":{\"itemStatus\":\"正常\",\"normal\":\"1\",\"optTime\":\"2026-12-01\",\"note\":\"\"},"
                + "\"tktTypeDetail\":{\"itemStatus\":\"正常\",\"normal\":\"1\",\"tktTypeDesc\":\"成人票\"},"
                + "\"tktPriceDetail\":{\"itemStatus\":\"异常\",\"normal\":\"0\",\"discount\":\"8.5\",\"clazzDesc\":\"经济舱\","
                + "\"priceJointWithUnit\":\"1200/50/0\",\"note\":\"票价高于同舱位均价\"},"
                + "\"psgInfoDetail\":{\"itemStatus\":\"正常\",\"normal\":\"1\",\"name\":\"张三\",\"ffpNo\":\"\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketMonitorActivity.class);
        intent.putExtra("activityid", 12L);
        intent.putExtra("flightNo", "MU5101");
        intent.putExtra("tktNo", "7811234567890");

        TicketMonitorActivity activity = Robolectric.buildActivity(TicketMonitorActivity.class, intent).setup().get();
        ExpandableListView normal = (ExpandableListView) activity.findViewById(R.id.listView);
        ExpandableListView abnormal = (ExpandableListView) activity.findViewById(R.id.listView2);
        for (int i = 0; i < 200 && abnormal.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, abnormal.getVisibility());
        assertEquals(3, normal.getExpandableListAdapter().getGroupCount());
        assertEquals(1, abnormal.getExpandableListAdapter().getGroupCount());
        View priceRow = abnormal.getExpandableListAdapter().getChildView(0, 0, true, null, abnormal);
        assertEquals("舱位： 经济舱", ((TextView) priceRow.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("不再提醒", ((Button) priceRow.findViewById(R.id.bt_never_position)).getText().toString());

        View statusRow = normal.getExpandableListAdapter().getChildView(0, 0, true, null, normal);
        assertEquals("2026-12-01", ((TextView) statusRow.findViewById(R.id.tv_time_status)).getText().toString());
        Button details = (Button) statusRow.findViewById(R.id.bt_tk_status);
        assertEquals("查看详情", details.getText().toString());
        details.performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("7811234567890", status.getStringExtra("tktNo"));
    }

    private void write(String name, String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, name))) {
            out.write(json.getBytes("UTF-8"));
        }
    }
}
