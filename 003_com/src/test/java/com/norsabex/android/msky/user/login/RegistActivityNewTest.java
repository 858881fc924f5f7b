package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.fragment.InputPhoneNumFragment;
import com.norsabex.android.msky.user.login.fragment.InputPswFragment;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Registration, as the login page's 注册 opens it: it starts on the phone number page, whose code
 * field and labelled buttons are on screen; a requested code (200230) is announced, and the checked
 * code (1100061) leads on to the password page. Back on that first page closes registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistActivityNewTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startStores() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("regist").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private RegistActivityNew open() {
        RegistActivityNew activity = Robolectric.buildActivity(RegistActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistActivityNew.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Shown, with a height, and not pushed below the window's bottom. */
    private static void assertOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(v.isShown());
        assertTrue(v.getHeight() > 0);
        assertTrue(at[1] + v.getHeight() <= v.getRootView().getHeight());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void startsOnThePhonePageAndBackCloses() {
        RegistActivityNew activity = open();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof InputPhoneNumFragment);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedPhonePageStillClosesOnBack() {
        org.robolectric.android.controller.ActivityController<RegistActivityNew> controller = Robolectric.buildActivity(
                RegistActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), RegistActivityNew.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RegistActivityNew activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePhonePageTakesACodeAndGoesOnToThePassword() throws Exception {
        Files.write(new File(data, "200230.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        Files.write(new File(data, "1100061.json").toPath(), "{\"status\":0,\"lable\":\"设置登录密码\"}".getBytes("UTF-8"));
        RegistActivityNew activity = open();
        EditText phone = (EditText) activity.findViewById(R.id.phone_number_et);
        EditText code = (EditText) activity.findViewById(R.id.verification_code_et);
        Button getCode = (Button) activity.findViewById(R.id.get_verification_code_btn);
        Button next = (Button) activity.findViewById(R.id.next_btn);
        assertEquals("请输入手机号码", phone.getHint().toString());
        assertEquals("请输入验证码", code.getHint().toString());
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals("下一步", next.getText().toString());
        assertOnScreen(activity.findViewById(R.id.select_nation_ll));
        assertOnScreen(code);
        assertOnScreen(next);

        phone.setText("13800000000");
        getCode.performClick();
        waitFor(() -> ShadowToast.showedToast("验证码已发送至您手机"));
        assertTrue(ShadowToast.showedToast("验证码已发送至您手机"));
        assertEquals("60秒后重新获取", getCode.getText().toString());

        code.setText("123456");
        assertTrue(next.isEnabled());
        next.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof InputPswFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof InputPswFragment);
        EditText password = (EditText) activity.findViewById(R.id.et_psw_input);
        assertEquals("设置登录密码", ((TextView) activity.findViewById(R.id.tv_regist_desc)).getText().toString());
        assertTrue(password.getHint().toString().startsWith("请设置密码"));
        assertOnScreen(password);
        assertOnScreen(activity.findViewById(R.id.btn_regist_confirm));
    }
}
