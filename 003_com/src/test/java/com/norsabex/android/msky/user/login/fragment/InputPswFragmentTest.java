package com.norsabex.android.msky.user.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.user.login.RegistActivityNew;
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
 * The password step of the registration: after the phone page's code check (1100061, status 0)
 * the password page shows the server's label; a password the server registers (1100062) goes to
 * the home screen and closes the registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputPswFragmentTest {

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
        File data = Files.createTempDirectory("regist-psw").toFile();
        Files.write(new File(data, "1100061.json").toPath(), "{\"status\":0,\"lable\":\"设置登录密码\"}".getBytes("UTF-8"));
        Files.write(new File(data, "1100062.json").toPath(),
                "{\"userName\":\"traveller\",\"nickName\":\"旅人\",\"mobile\":\"13800000000\",\"sessionId\":\"sid-1\",\"forceAuthen\":\"0\",\"regType\":\"0\",\"userId\":3}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void checkedPhoneGetsAPasswordAndIsRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegistActivityNew activity = Robolectric.buildActivity(RegistActivityNew.class,
                new Intent(app, RegistActivityNew.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.phone_number_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        activity.findViewById(R.id.next_btn).performClick();
        idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof InputPswFragment);
        assertEquals("设置登录密码", ((TextView) activity.findViewById(R.id.tv_regist_desc)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_psw_input)).setText("abc12345");
        activity.findViewById(R.id.btn_regist_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(UmeClass.HOME_CONTAINER, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
