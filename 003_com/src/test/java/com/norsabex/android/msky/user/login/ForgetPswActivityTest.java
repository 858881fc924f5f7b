package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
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
 * The password reset (opened from the login page's 忘记密码, the risk notice with event 100 and the
 * password change): its fields are on screen with hints and a requested code (1100052) is announced
 * while the labelled button counts down; a reset the server accepts (1100054, status 1) shows its
 * message and, for event 100, goes back to the login; a refused one shows the server's reason
 * and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPswActivityTest {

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
        data = Files.createTempDirectory("forget-psw").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ForgetPswActivity reset(String answer, String told) throws Exception {
        Files.write(new File(data, "1100054.json").toPath(), answer.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPswActivity.class)
                .putExtra("event", ForgetPswActivity.REQUEST_CODE);
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        assertTrue(activity.findViewById(R.id.next_btn).isEnabled());
        ((EditText) activity.findViewById(R.id.edit_psw)).setText("abc12345");
        activity.findViewById(R.id.next_btn).performClick();
        for (int i = 0; i < 200 && !ShadowToast.showedToast(told); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast(told));
        return activity;
    }

    @Test
    public void acceptedResetGoesBackToTheLogin() throws Exception {
        ForgetPswActivity activity = reset("{\"status\":1,\"description\":\"密码已重置\"}", "密码已重置");

        assertTrue(activity.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(101, login.getIntExtra("event", -1));
    }

    @Test
    public void refusedResetShowsTheServersReason() throws Exception {
        ForgetPswActivity activity = reset("{\"status\":0,\"description\":\"验证码错误\"}", "验证码错误");

        assertFalse(activity.isFinishing());
    }

    @Test
    public void theResetPageTakesACode() throws Exception {
        Files.write(new File(data, "1100052.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPswActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = (EditText) activity.findViewById(R.id.phone_number_et);
        EditText code = (EditText) activity.findViewById(R.id.verification_code_et);
        Button getCode = (Button) activity.findViewById(R.id.get_verification_code_btn);
        assertEquals("请输入手机号码", phone.getHint().toString());
        assertEquals("请输入6位验证码", code.getHint().toString());
        assertEquals("请设置新密码", ((EditText) activity.findViewById(R.id.edit_psw)).getHint().toString());
        assertEquals("下一步", ((Button) activity.findViewById(R.id.next_btn)).getText().toString());
        for (int id : new int[] {R.id.select_nation_ll, R.id.verification_code_et, R.id.edit_psw, R.id.next_btn}) {
            View v = activity.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }

        phone.setText("13800000000");
        assertEquals("获取验证码", getCode.getText().toString());
        getCode.performClick();
        String sent = activity.getString(R.string.get_vericode_success_title);
        for (int i = 0; i < 200 && !ShadowToast.showedToast(sent); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast(sent));
        assertFalse(getCode.isEnabled());
        assertTrue(code.hasFocus());
    }
}
