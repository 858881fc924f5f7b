package com.norsabex.android.msky.service.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.presenter.ToolBoxPresenterImpl;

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
 * The home container's tool box: a tool of the server's list opens the screen that the page registry
 * (res/xml/components.xml, loaded by the container) gives for its page id, with the tool's pm.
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
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        File data = Files.createTempDirectory("toolbox").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"toolBlockList\":[{\"value\":\"机场\",\"jumpPage\":103000,\"pm\":\"pm-1\"}]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aToolOpensTheScreenOfItsPage() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.tool_box_grid);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsabex.android.msky.airport.AirportContainerActivity", opened.getComponent().getClassName());
        assertEquals("pm-1", opened.getStringExtra("Parameter"));
    }

    /** The loading that the toolbox's load shows ends when the toolbox arrives. */
    @Test
    public void theLoadingEndsWhenTheToolboxArrives() throws Exception {
        final int[] loading = {0};
        TripDetailView view = new TripDetailView() {
            @Override public void initServiceList(S2cParamInf result) { }
            @Override public void showLoading() { loading[0]++; }
            @Override public void hideLoading() { loading[0]--; }
            @Override public void showError(String msg) { }
        };
        new ToolBoxPresenterImpl(RuntimeEnvironment.getApplication(), view).initialized();
        for (int i = 0; i < 50 && loading[0] != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(0, loading[0]);
    }
}
