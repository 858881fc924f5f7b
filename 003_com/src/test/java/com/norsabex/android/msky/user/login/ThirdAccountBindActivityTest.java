package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.util.UmeClass;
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
 * Binding a phone to a third-party login (opened after a third-party sign-in with its type, id and
 * key): the code request (200230) that the server confirms says so; the bind the server accepts
 * (1100064) for an account already checked goes to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdAccountBindActivityTest {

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
        File data = Files.createTempDirectory("third-bind").toFile();
        Files.write(new File(data, "200230.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        Files.write(new File(data, "1100064.json").toPath(),
                "{\"userName\":\"traveller\",\"nickName\":\"旅人\",\"mobile\":\"13800000000\",\"sessionId\":\"sid-1\",\"forceAuthen\":\"1\",\"authenStutas\":1,\"userId\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheCodeAndBindsThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ThirdAccountBindActivity.class)
                .putExtra("type", 1).putExtra("id", "wx-1").putExtra("key", "k-1");
        ThirdAccountBindActivity activity = Robolectric.buildActivity(ThirdAccountBindActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number_et)).setText("13800000000");

        activity.findViewById(R.id.get_verification_code_btn).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("验证码已发送至您手机", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        activity.findViewById(R.id.next_btn).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
