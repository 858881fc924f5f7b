package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.robolectric.shadows.ShadowToast;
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
 * The password step of the registration (the phone in the "data" bundle): the button is enabled
 * only for a password of 6-20 letters/digits; the registration (1100062) of an account the server
 * wants checked (forceAuthen "1") goes on to the lead screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputPswActivityTest {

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
        File data = Files.createTempDirectory("regist").toFile();
        Files.write(new File(data, "1100062.json").toPath(),
                "{\"userName\":\"traveller\",\"nickName\":\"旅人\",\"mobile\":\"13800000000\",\"sessionId\":\"sid-1\",\"forceAuthen\":\"1\",\"regType\":\"0\",\"userId\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersAndGoesToTheLeadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("phoneNum", "13800000000");
        data.putString("areaCode", "86");
        InputPswActivity activity = Robolectric.buildActivity(InputPswActivity.class,
                new Intent(app, InputPswActivity.class).putExtra("data", data)).setup().get();
        EditText psw = (EditText) activity.findViewById(R.id.et_psw_input);

        psw.setText("abc");
        assertFalse(activity.findViewById(R.id.btn_regist_confirm).isEnabled());
        psw.setText("abc12345");
        assertTrue(activity.findViewById(R.id.btn_regist_confirm).isEnabled());

        activity.findViewById(R.id.btn_regist_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(UmeClass.LEAD, next.getComponent().getClassName());
    }
}
