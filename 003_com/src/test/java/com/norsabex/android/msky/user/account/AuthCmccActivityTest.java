package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
 * The China Mobile check (opened by the check chooser with the operator token and the user's
 * name): it shows the account's phone; without an ID number nothing is sent; a certificate the
 * server accepts (300316, status 1) is checked with the token (1100078), after which the
 * certificate list opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthCmccActivityTest {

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
        UmeSystem.userInfo.setpAreaCode("86");
        UmeSystem.userInfo.setPmob("13800000000");
        File data = Files.createTempDirectory("cmcc").toFile();
        Files.write(new File(data, "300316.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        Files.write(new File(data, "1100078.json").toPath(), "null".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checksTheCertificateWithTheTokenAndEndsOnTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AuthCmccActivity.class).putExtra("token", "tk-1").putExtra("chnName", "张三");
        AuthCmccActivity activity = Robolectric.buildActivity(AuthCmccActivity.class, intent).setup().get();
        assertEquals("86 13800000000", ((TextView) activity.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        activity.findViewById(R.id.btn_submit).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AccountListActivity.class.getName(), next.getComponent().getClassName());
    }
}
