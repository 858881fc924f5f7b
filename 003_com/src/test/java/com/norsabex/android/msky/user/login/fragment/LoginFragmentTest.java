package com.norsabex.android.msky.user.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The password login of the login screen (UmeClass.LOGIN): a person types a number and a password
 * into fields on the screen and taps "登录"; the server's answer (1100033) signs them in and
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("login").toFile();
        Files.write(new File(data, "1100033.json").toPath(), ("{\"loginStatus\":0,\"errorCode\":0,\"userInfo\":"
                + "{\"userName\":\"traveller\",\"mobile\":\"13800000000\",\"sessionId\":\"sid-login\",\"userId\":7}}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity openLogin() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.LOGIN);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view shows inside the window, with a size. */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getHeight() > 0);
        assertTrue(at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    @Test
    public void signsInWithTheTypedNumberAndPassword() throws Exception {
        LoginActivity activity = openLogin();
        EditText name = activity.findViewById(R.id.regist_name_edit);
        EditText password = activity.findViewById(R.id.regist_pass_edit);
        TextView login = activity.findViewById(R.id.login_button);
        assertOnScreen(name);
        assertOnScreen(password);
        assertOnScreen(login);
        assertEquals("登录", login.getText().toString());

        name.setText("13800000000");
        password.setText("secret1");
        assertTrue(login.isEnabled());
        login.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("sid-login", UmeSystem.getSid());
    }

    @Test
    public void anAccountWithoutAPhoneIsToldSoInWords() throws Exception {
        Files.write(new File(data, "1100033.json").toPath(),
                "{\"errorCode\":-9,\"errorDesc\":\"请先绑定手机号\"}".getBytes("UTF-8"));
        LoginActivity activity = openLogin();
        ((EditText) activity.findViewById(R.id.regist_name_edit)).setText("traveller");
        ((EditText) activity.findViewById(R.id.regist_pass_edit)).setText("secret1");
        activity.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("未绑定手机号", dialog.getTitleView().getText().toString());
        assertEquals("请先绑定手机号", dialog.getContentView().getText().toString());
    }
}
