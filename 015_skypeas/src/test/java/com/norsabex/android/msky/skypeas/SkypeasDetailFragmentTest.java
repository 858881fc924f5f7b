package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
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
 * The peas details (UmeClass.SKYPEAS_DETAIL): its first tab loads the details (a request without
 * pid, which the stand-in files under its base path "native"), lists them by month and gives the
 * screen the user's peas, shown below the tab pages with a height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasDetailFragmentTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeDbHelper.init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("peas-details").toFile();
        Files.write(new File(data, "native.json").toPath(), ("{\"bean_num\":1234,\"month\":[\"2026-12\",\"2026-11\"],"
                + "\"pointDetailList\":[[{\"title\":\"签到\",\"peaschange\":\"+10\",\"createdate\":\"2026-12-01\"}],"
                + "[{\"title\":\"竞猜\",\"peaschange\":\"-20\",\"createdate\":\"2026-11-03\"}]]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstTabListsTheDetailsByMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SkypeasDetailsActivity activity = Robolectric.buildActivity(SkypeasDetailsActivity.class,
                new Intent().setClassName(app, UmeClass.SKYPEAS_DETAIL)).setup().get();
        TextView amount = activity.findViewById(R.id.tv_peas_amount);
        for (int i = 0; i < 200 && !"1234".contentEquals(amount.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("1234", amount.getText().toString());
        assertTrue(amount.getHeight() > 0);
        SkypeasDetailFragment first = (SkypeasDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshListView) first.getView().findViewById(R.id.lv)).getRefreshableView();
        // two months, each a header row and its one detail
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
