package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;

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

/**
 * The predict home as the skypeas center opens it (1102018): best earnings in the header, the
 * recommended flights below it; a tapped flight opens its prediction.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasPredictHomeActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("predict-home").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"earnBest\":\"最高赚3000旅豆\",\"earnDesc\":\"本周\","
                + "\"predictBest\":[\"小王猜中CA1501\"],\"nextPage\":0,\"recommends\":[{\"issueId\":41,\"flightNo\":\"CA1501\"},"
                + "{\"issueId\":42,\"flightNo\":\"MU5101\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheFlightsAndOpensOne() throws Exception {
        SkypeasPredictHomeActivity activity = Robolectric.buildActivity(SkypeasPredictHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictHomeActivity.class)).setup().get();
        for (int i = 0; i < 200 && activity.adapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.adapter.getCount());
        assertEquals("最高赚3000旅豆", ((TextView) activity.listView.getRefreshableView()
                .findViewById(R.id.tv_earn_best)).getText().toString());

        // The rows follow the list headers: the second flight is the one after the first.
        android.widget.ListView list = activity.listView.getRefreshableView();
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasPredictDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42L, detail.getLongExtra("issueId", 0));
    }
}
