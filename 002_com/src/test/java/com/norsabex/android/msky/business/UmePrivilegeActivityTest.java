package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import android.content.Intent;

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
 * The travel privilege screen, opened by UmeClass.PRIVILEGE: without a stored privilege it asks the
 * server (pid 310111) whether the user holds an exchange code, and keeps the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmePrivilegeActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        PreferenceData.putMQCBoolean("RadarP", false);
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("privilege").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        PreferenceData.putMQCBoolean("RadarP", false);
    }

    @Test
    public void aHeldCodeIsAskedForAndKept() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "310111.json"))) {
            out.write("{\"havecode\":1}".getBytes("UTF-8"));
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.PRIVILEGE);
        UmePrivilegeActivity activity =
                Robolectric.buildActivity(UmePrivilegeActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !PreferenceData.getMQCBoolean("RadarP", false); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(PreferenceData.getMQCBoolean("RadarP", false));
        ImageView status = (ImageView) activity.findViewById(R.id.iv_status);
        assertEquals(R.drawable.umeprivilege_gray,
                shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
