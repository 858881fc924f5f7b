package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * A ticket's monitor check (1011016): the items flagged normal ("1") stay in the upper list, the others go to the
 * shown abnormal list; the history icon opens this package's history screen with the ticket. An all-normal
 * ticket posts the "0" monitor state.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketMonitorActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void abnormalItemsAreListedApartAndHistoryOpens() throws Exception {
        File data = Files.createTempDirectory("monitor").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"tktMoniItems\":{"
                + "\"tktStatusDetail\":{\"normal\":\"1\",\"itemStatus\":\"OPEN FOR USE\",\"optTime\":\"2026-12-01\"},"
                + "\"tktTypeDetail\":{\"normal\":\"0\",\"itemStatus\":\"团体票\",\"tktTypeDesc\":\"团体\"},"
                + "\"tktPriceDetail\":{\"normal\":\"1\",\"tktPriceWithUnit\":\"980元\",\"discount\":\"10\"},"
                + "\"psgInfoDetail\":{\"normal\":\"1\",\"name\":\"张三\"}}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketMonitorActivity.class)
                .putExtra("activityid", 7L).putExtra("flightNo", "MU5101").putExtra("coupon", "1")
                .putExtra("tktNo", "7812345678901").putExtra("deptFlightDate", "2026-12-01");
        TicketMonitorActivity activity = Robolectric.buildActivity(TicketMonitorActivity.class, intent).setup().get();

        AnimatedExpandableListView abnormal = (AnimatedExpandableListView) activity.findViewById(R.id.listView2);
        for (int i = 0; i < 200 && abnormal.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, abnormal.getVisibility());
        assertEquals("有监控提示", ((TextView) activity.findViewById(R.id.tv_doing)).getText().toString());
        AnimatedExpandableListView normal = (AnimatedExpandableListView) activity.findViewById(R.id.listView);
        assertEquals(3, normal.getExpandableListAdapter().getGroupCount());
        assertEquals(1, abnormal.getExpandableListAdapter().getGroupCount());
        assertEquals("团体票", ((TicketMonitorActivity.MonitorItem) abnormal.getExpandableListAdapter().getGroup(0)).statusText);

        ((CommonTitleBar) activity.findViewById(R.id.common_toolbar)).getRightIv().performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketMonitorHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("7812345678901", history.getStringExtra("tktNo"));
        assertEquals(7L, history.getLongExtra("activityid", 0));
    }

    @Test
    public void anAllNormalTicketShowsNoHintAndPostsTheNormalState() throws Exception {
        File data = Files.createTempDirectory("monitor-normal").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"tktMoniItems\":{"
                + "\"tktStatusDetail\":{\"normal\":\"1\",\"itemStatus\":\"OPEN FOR USE\"},"
                + "\"tktTypeDetail\":{\"normal\":\"1\",\"itemStatus\":\"成人票\"},"
                + "\"tktPriceDetail\":{\"normal\":\"1\",\"tktPriceWithUnit\":\"980元\"},"
                + "\"psgInfoDetail\":{\"normal\":\"1\",\"name\":\"张三\"}}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);
        try {
            TicketMonitorActivity activity = Robolectric.buildActivity(TicketMonitorActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TicketMonitorActivity.class).putExtra("activityid", 8L))
                    .setup().get();
            TextView state = (TextView) activity.findViewById(R.id.tv_doing);
            for (int i = 0; i < 200 && status == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // every item normal: the "0" monitor state is posted
            assertEquals("0", status.getStatus());
            assertEquals("暂无新的监控提示", state.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.listView2).getVisibility());
            assertEquals(4, ((AnimatedExpandableListView) activity.findViewById(R.id.listView)).getExpandableListAdapter()
                    .getGroupCount());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private TicketMonitorEvent.UpdateStatus status;

    @Subscribe
    public void onStatus(TicketMonitorEvent.UpdateStatus event) {
        status = event;
    }
}
