package com.norsabex.android.msky.app.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
 * The module log-in screen: without a user name nothing is sent; a name and password log in (userlogin
 * 1100033), the name is kept for the next log-in, the log-in is broadcast and a web page that opened the
 * screen gets RESULT_OK.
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
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        PreferenceData.init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameAndPasswordLogInAndTheWebPageGetsTheResult() throws Exception {
        Files.write(new File(data, "query.json").toPath(),
                "{\"userInfo\":{\"userName\":\"13800000000\",\"ppassword\":\"secret\",\"authenStatus\":1}}".getBytes("UTF-8"));
        Intent intent = new Intent().putExtra("fromActivity", "Web");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.regist_name_edit)).setText("");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.regist_name_edit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.regist_pass_edit)).setText("secret");
        activity.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000000", PreferenceUtils.getString("lOGIN_USER_NAME", ""));
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= NoticeSettingsStore.LOGIN_ACTION.equals(sent.getAction());
        }
        assertTrue(broadcast);
    }
}
