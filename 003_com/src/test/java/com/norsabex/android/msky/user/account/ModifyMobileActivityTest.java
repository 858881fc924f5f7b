package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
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
 * The phone number change, as the account info's mobile row opens it: it shows the current number,
 * the new number's and the code's fields on screen with hints; a requested code (200230) is
 * announced and the labelled button counts down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyMobileActivityTest {

    private ServerStandIn server;
    private UserInfo before;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("modify-mobile").toFile();
        Files.write(new File(data, "200230.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        before = UmeSystem.userInfo;
        UmeSystem.userInfo = new UserInfo();
        UmeSystem.userInfo.setPmob("13800000000");
    }

    @After
    public void tearDown() {
        UmeSystem.userInfo = before;
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theNewNumberTakesACode() throws Exception {
        ModifyMobileActivity activity = Robolectric.buildActivity(ModifyMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyMobileActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = (EditText) activity.findViewById(R.id.phone_number_et);
        EditText code = (EditText) activity.findViewById(R.id.verification_code_et);
        Button getCode = (Button) activity.findViewById(R.id.get_verification_code_btn);
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_user_phonenum)).getText().toString());
        assertEquals("请输入新手机号码", phone.getHint().toString());
        assertEquals("请输入验证码", code.getHint().toString());
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals("确定", ((Button) activity.findViewById(R.id.next_btn)).getText().toString());
        for (int id : new int[] {R.id.tv_user_phonenum, R.id.select_nation_ll, R.id.verification_code_et, R.id.next_btn}) {
            View v = activity.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }

        phone.setText("13900000000");
        getCode.performClick();
        waitFor(() -> ShadowToast.showedToast("验证码已经发送到您手机上，请注意查收！"));
        assertTrue(ShadowToast.showedToast("验证码已经发送到您手机上，请注意查收！"));

        assertTrue(code.hasFocus());
        assertEquals("60秒后重新获取", getCode.getText().toString());
    }
}
