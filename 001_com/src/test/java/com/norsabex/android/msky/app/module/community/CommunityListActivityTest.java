package com.norsabex.android.msky.app.module.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;
import server.standin.ServerStandIn;

/**
 * The module topic list loads its first page (1701031) on opening and shows each topic's text and
 * approvals; a tapped topic opens its detail page with the topic (9527).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheFirstPageAndATappedTopicOpensItsDetails() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("module-community-list").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"next\":0,\"flist\":[],\"list\":["
                + "{\"id\":7,\"content\":\"首都机场T3\",\"approvalcount\":3,\"user\":{\"nickname\":\"小王\"}},"
                + "{\"id\":8,\"content\":\"航班准点\",\"approvalcount\":0,\"user\":{\"nickname\":\"小李\"}}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;

        CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.topics.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.topics.size());

        ListView list = activity.listView.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Row 0 is the header of focus pictures.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("首都机场T3", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_zan_count)).getText().toString());

        list.performItemClick(row, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, ((S2cGetTopicInfo) next.getSerializableExtra("data")).getId());
        assertEquals(1, activity.selectedPosition);
    }
}
