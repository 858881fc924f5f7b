package com.norsabex.android.msky.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The link entry: a link's "type" picks the page it opens; a flight link opens the home with the
 * flight, a friend link asks the server to support the friend (pid 310001) and then goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenURLActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("openurl").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OpenURLActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), OpenURLActivity.class);
        return Robolectric.buildActivity(OpenURLActivity.class, intent).setup().get();
    }

    @Test
    public void aFlightLinkOpensTheHomeWithTheFlight() {
        OpenURLActivity activity = open("msky://open?type=flightdynamic&flightNo=MU5101&date=2026-12-15");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
        assertEquals("MU5101", next.getStringExtra("flightNo"));
        assertEquals("2026-12-15", next.getStringExtra("date"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkWithoutTypeOpensNothingAndCloses() {
        OpenURLActivity activity = open("msky://open?flightNo=MU5101");

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFriendLinkSupportsTheFriendAndGoesHome() throws Exception {
        Files.write(new File(data, "310001.json").toPath(), "{\"resultCode\":1}".getBytes(StandardCharsets.UTF_8));
        OpenURLActivity activity = open("msky://open?type=friend&friendid=10086");
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("成功支持好友！", ShadowToast.getTextOfLatestToast());
        assertEquals(UmeClass.HOME_CONTAINER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
