package com.norsabex.android.msky.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
 * The message centre on its own screen (the home's message icon): opening it loads the server's
 * messages (1080001, through OkHttpWrapper's "query") and shows them; outside the home container no
 * edit button is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeNewsActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        File data = Files.createTempDirectory("newsmsgs").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"msgList\":[{\"msgId\":7,\"clickStatus\":1,\"msgTitle\":\"航班变更\","
                + "\"msgContent\":\"CA1234 登机口变更\",\"createTime\":\"2026-12-20 08:00\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openingShowsTheMessages() throws Exception {
        HomeNewsActivity activity = Robolectric.buildActivity(HomeNewsActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.msg_center_list);

        for (int i = 0; i < 200 && list.getRefreshableView().getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getRefreshableView().getAdapter().getCount());
        View row = list.getRefreshableView().getAdapter().getView(0, null, list.getRefreshableView());
        assertEquals("航班变更", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.common_toolbar).findViewById(R.id.titlebar_tv_right).getVisibility());
    }
}
