package com.norsabex.android.msky.app.social.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;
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
 * UmeClass.INTRODUCE, opened with the current introduction under "intro" (Social.editIntroduction):
 * the done button sends the text (pid 1107006); status 0 closes the page, any other status shows
 * the server's description and keeps it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialIntroEditActivityTest {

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
        data = Files.createTempDirectory("intro").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SocialIntroEditActivity saveWithAnswer(String pdata) throws Exception {
        Files.write(new File(data, "1107006.json").toPath(), pdata.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.INTRODUCE);
        intent.putExtra("intro", "常飞京沪线");
        SocialIntroEditActivity activity = Robolectric.buildActivity(SocialIntroEditActivity.class, intent).setup().get();
        assertEquals("常飞京沪线", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());

        activity.findViewById(R.id.titlebar_tv_right).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void savedIntroductionClosesThePage() throws Exception {
        assertTrue(saveWithAnswer("{\"status\":0}").isFinishing());
    }

    @Test
    public void refusedIntroductionShowsWhyAndStays() throws Exception {
        SocialIntroEditActivity activity = saveWithAnswer("{\"status\":1,\"description\":\"含有敏感词\"}");
        assertFalse(activity.isFinishing());
        assertEquals("含有敏感词", ShadowToast.getTextOfLatestToast());
    }
}
