package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import org.robolectric.shadows.ShadowToast;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.greenrobot.eventbus.EventBus;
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
 * Adding a phone after a third-party login (opened with the login's rcerttype): a missing code is
 * refused before sending; the phone the server accepts (1101008) logs the user in and, as the
 * account has no certificate yet, opens the certificate list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyAuthActivityTest {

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
        File data = Files.createTempDirectory("third-auth").toFile();
        Files.write(new File(data, "1101008.json").toPath(), "{\"pmob\":\"13800000000\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void acceptedPhoneLogsInAndOpensTheCertificates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThirdPartyAuthActivity activity = Robolectric.buildActivity(ThirdPartyAuthActivity.class,
                new Intent(app, ThirdPartyAuthActivity.class).putExtra("rcerttype", 3)).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number_et)).setText("13800000000");
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(activity.getString(R.string.regist_auth_no_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        activity.findViewById(R.id.next_btn).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(UmeClass.ACCOUNT_LIST, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenAreaCodeShowsAndKeepsTheTypedCode() {
        Application app = RuntimeEnvironment.getApplication();
        ThirdPartyAuthActivity activity = Robolectric.buildActivity(ThirdPartyAuthActivity.class,
                new Intent(app, ThirdPartyAuthActivity.class).putExtra("rcerttype", 3)).setup().get();
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        EventBus.getDefault().post(new NationCodeEvent.SelectNationAndCode("中国香港", "+852"));
        assertEquals("123456", ((EditText) activity.findViewById(R.id.verification_code_et)).getText().toString());
        assertEquals("+852", ((TextView) activity.findViewById(R.id.area_code)).getText().toString());
    }
}
