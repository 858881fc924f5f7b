package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.R;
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
 * The registration the lead page's register button opens (by class name): a valid number with no code yet
 * asks the server for the SMS code (200230) and the answer tells the code was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityNewTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("regist").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        PreferenceData.init(app);
        UserSession.initialized = true;
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void phoneNumberAsksForSmsCode() throws Exception {
        Files.write(new File(data, "200230.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.norsabex.android.msky.activity.account.RegistActivityNew");
        RegistActivityNew activity = Robolectric.buildActivity(RegistActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edit_fragment_inputnum_phone)).setText("13800138000");
        activity.findViewById(R.id.btn_fragment_inputnum_next).performClick();
        String toast = null;
        for (int i = 0; i < 200 && !"验证码已发送至您手机".equals(toast); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            toast = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("验证码已发送至您手机", toast);
    }
}
