package com.norsabex.android.msky.user.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.user.login.LoginActivity;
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
 * The registration form of the login screen (UmeClass.LOGIN opened with isRegister): "next" waits
 * for a phone and a 6-digit code; the registration the server accepts (1100062) goes on to the
 * lead screen and closes the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterFragmentTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("register").toFile();
        Files.write(new File(data, "1100062.json").toPath(),
                "{\"userName\":\"traveller\",\"nickName\":\"旅人\",\"mobile\":\"13800000000\",\"sessionId\":\"sid-1\",\"forceAuthen\":\"1\",\"regType\":\"0\",\"userId\":2}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersThePhoneAndGoesToTheLeadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, UmeClass.LOGIN).putExtra("isRegister", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.login_top) instanceof RegisterFragment);

        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("1234");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("123456");
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());

        activity.findViewById(R.id.btn_next).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(UmeClass.LEAD, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
