package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.data.PreferenceData;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older log-in screen: without a user name nothing is sent; "注册" opens the registration; a name and
 * password log in (userlogin 1100033) and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("login").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // An installed device (requests of a device without its cUUID wait for the install first).
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        PreferenceData.init(app);
        UserSession.initialized = true;
        // The session of this run, as the start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void aCancelledAlipayStartStillOpensTheLoginForm() {
        PreferenceData.putMQCBoolean("alipayLogin", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PreferenceData.putMQCBoolean("alipayLogin", false);

        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutNameNothingIsSentAndRegistOpensRegistration() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name)).setText("");
        activity.findViewById(R.id.login_button_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.header_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameAndPasswordLogInAndOpenHome() throws Exception {
        Files.write(new File(data, "1100033.json").toPath(),
                "{\"userInfo\":{\"userName\":\"13800000000\",\"ppassword\":\"secret\",\"authenStatus\":1}}".getBytes("UTF-8"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.login_user_password)).setText("secret");
        activity.findViewById(R.id.login_button_login).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
