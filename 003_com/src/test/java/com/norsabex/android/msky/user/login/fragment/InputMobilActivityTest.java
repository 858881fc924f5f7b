package com.norsabex.android.msky.user.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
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
 * Binding a phone to an account that has none (opened from the login with the login answer as
 * "loginData"): the phone the server adds (200258, flag 1) closes the page with the notice; a
 * refused one says so and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputMobilActivityTest {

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
        ImageLoaderUtil.initImageLoader(app);
        data = Files.createTempDirectory("input-mobile").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InputMobilActivity submit(int flag) throws Exception {
        Files.write(new File(data, "200258.json").toPath(), ("{\"flag\":" + flag + "}").getBytes("UTF-8"));
        InputMobilActivity activity = Robolectric.buildActivity(InputMobilActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputMobilActivity.class).putExtra("flag", false)).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        activity.findViewById(R.id.next_btn).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void addedPhoneClosesThePage() throws Exception {
        InputMobilActivity activity = submit(1);

        assertEquals("添加手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPhoneStays() throws Exception {
        InputMobilActivity activity = submit(0);

        assertEquals("添加手机失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
