package com.norsabex.android.msky.user.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The identity check after the face capture (opened by the liveness screen with the eID request id,
 * the face as JPEG bytes and the template "Parameter"): it sends both to the server (1100085) and
 * opens the result page with the server's status and the source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIDIdentityCheckActivityTest {

    private ServerStandIn server;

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
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("eid-check").toFile();
        Files.write(new File(data, "1100085.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensTheResultPageWithTheServersStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EIDIdentityCheckActivity.class)
                .putExtra("reqID", "req-1")
                .putExtra("faceByte", new byte[] {1, 2, 3})
                .putExtra("Parameter", "{\"source\":2}");
        Robolectric.buildActivity(EIDIdentityCheckActivity.class, intent).setup();
        Intent result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(EIDIdentityCheckResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("checkResult", -1));
        assertEquals(2, result.getIntExtra("source", -1));
    }
}
