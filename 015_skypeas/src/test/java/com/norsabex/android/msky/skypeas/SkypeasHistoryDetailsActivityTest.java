package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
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
 * The points history, opened from the points details' record icon (no extras), lists what the
 * server (pid 1102025) answers: title, date and change of each entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasHistoryDetailsActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("points-history").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheHistoryTheServerAnswers() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1102025.json"))) {
            out.write(("{\"bean_num\":300,\"pointslist\":["
                    + "{\"title\":\"签到\",\"peaschange\":\"+20\",\"createdate\":\"2026-12-01\"},"
                    + "{\"title\":\"兑换礼品\",\"peaschange\":\"-200\",\"createdate\":\"2026-12-02\"}]}")
                    .getBytes("UTF-8"));
        }
        SkypeasHistoryDetailsActivity activity =
                Robolectric.buildActivity(SkypeasHistoryDetailsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("兑换礼品", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-02", ((TextView) row.findViewById(R.id.tv_createtime)).getText().toString());
        assertEquals("-200", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }
}
