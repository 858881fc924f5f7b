package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The forced password change of a weak password (UserVerifyActivityNew with verifyType -2): after
 * the code check (1100053, status 1) the new password page refuses a password of the wrong form;
 * a changed password (1100054) logs in again (1100033) and a login the server still wants checked
 * (loginStatus -1) reopens the verification with type -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePswMandatoryFragmentTest {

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
        File data = Files.createTempDirectory("change-psw").toFile();
        Files.write(new File(data, "1100053.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        Files.write(new File(data, "1100054.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        Files.write(new File(data, "1100033.json").toPath(), "{\"loginStatus\":-1}".getBytes("UTF-8"));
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
    public void weakPasswordIsChangedAndLoggedInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UserVerifyActivityNew.class).putExtra("verifyType", -2).putExtra("phoneNum", "13800001111");
        UserVerifyActivityNew activity = Robolectric.buildActivity(UserVerifyActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_vericode_input)).setText("123456");
        activity.findViewById(R.id.btn_next).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof ChangePswMandatoryFragment);

        ((EditText) activity.findViewById(R.id.et_psw_input)).setText("ab");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(activity.getString(R.string.changePasswd_pwd_format_error), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_psw_input)).setText("abc12345");
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(UserVerifyActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("verifyType", 0));
        assertTrue(activity.isFinishing());
    }
}
