package com.norsabex.android.msky.app.module.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;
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
 * The older home tool box tab loads the tool box (1000003, through OkHttpWrapper's "query") when it
 * comes to the front and fills the grid's last row of four with blank cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeToolsBoxFragmentTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        ImageLoaderUtil.initImageLoader(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        File data = Files.createTempDirectory("toolbox").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"toolBlockList\":[{\"value\":\"值机\",\"jumpPage\":3},"
                + "{\"value\":\"登机牌\",\"jumpPage\":3},{\"value\":\"行李\",\"jumpPage\":3},{\"value\":\"贵宾厅\",\"jumpPage\":3},"
                + "{\"value\":\"停车\",\"jumpPage\":3}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theToolBoxFillsItsLastRowAndHidesTheEmptyView() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeToolsBoxFragment()).commitNow();
        GridView grid = (GridView) host.findViewById(R.id.tool_box_grid);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.GONE, host.findViewById(R.id.rl_empty).getVisibility());
    }
}
