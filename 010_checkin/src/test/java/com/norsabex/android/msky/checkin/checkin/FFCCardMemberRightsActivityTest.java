package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * A card's member rights (1101071): one tab per card level that has rights, in level order, opened
 * on the level of the passenger's card.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCCardMemberRightsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("ffprights").toFile();
        Files.write(new File(data, "1101071.json").toPath(), "{\"privilegeMap\":{\"1\":[{}],\"3\":[{}]}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsOneTabPerLevelWithRightsOpenOnTheCardsLevel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardMemberRightsActivity.class);
        intent.putExtra("airlinecode", "CA");
        intent.putExtra("cardlevel", 3);
        FFCCardMemberRightsActivity activity = Robolectric.buildActivity(FFCCardMemberRightsActivity.class, intent)
                .setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ll_fragment_conten);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("白金卡", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(1, pager.getCurrentItem());
    }
}
