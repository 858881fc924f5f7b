package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The gift detail (a gift tapped in the points center, the convert center or a brand subject, with
 * its "presentId"): the detail (1102009) sets whether the exchange button can be tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGiftDetailsNewActivityTest {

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
        File data = Files.createTempDirectory("gift-detail").toFile();
        Files.write(new File(data, "1102009.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":2,\"pmessage\":\"busy\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFailedFirstLoadLeavesTheExchangeButtonOff() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasGiftDetailsNewActivity.class);
        intent.putExtra("presentId", 5L);
        SkypeasGiftDetailsNewActivity activity = Robolectric.buildActivity(SkypeasGiftDetailsNewActivity.class, intent)
                .setup().get();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_exchange).isEnabled());
    }
}
