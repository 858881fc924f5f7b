package com.norsabex.android.msky.activity.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Rating a flight: publishing is refused until the overall and every detail item are rated; then the comment
 * (1800004) is sent and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentPublishActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("commentpublish").toFile();
        TravelTestStart.answer(data, "1800004", "{\"status\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    static CommentItem item(int id, String title) {
        CommentItem item = new CommentItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    @Test
    public void publishesOnlyWhenEveryItemIsRated() throws Exception {
        S2cInitFlightCommentPub init = new S2cInitFlightCommentPub();
        List<CommentItem> items = new ArrayList<CommentItem>();
        items.add(item(1000, "总体评价"));
        items.add(item(1, "准点"));
        init.setItems(items);
        init.setMaxLenth(400);
        init.setMaxImgNum(3);
        Intent intent = new Intent().putExtra("data", init).putExtra("flightnum", "MU5101")
                .putExtra("flighdate", "2026-12-15").putExtra("deptcode", "SHA").putExtra("destcode", "PEK");
        FlightCommentPublishActivity activity =
                Robolectric.buildActivity(FlightCommentPublishActivity.class, intent).setup().get();
        assertEquals("总体评价", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.comment_listview);
        assertEquals(1, list.getAdapter().getCount());
        View publish = ((SystemTitle) activity.findViewById(R.id.system_title)).rightButton;

        ((ViewGroup) activity.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        publish.performClick();
        assertEquals("请填写全部评分项", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.findViewById(R.id.rating_bar)).getChildAt(4).performClick();
        ((EditText) activity.findViewById(R.id.content_edit)).setText("准时起飞");
        assertEquals("4/400", ((TextView) activity.findViewById(R.id.count_text)).getText().toString());
        publish.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
    }
}
