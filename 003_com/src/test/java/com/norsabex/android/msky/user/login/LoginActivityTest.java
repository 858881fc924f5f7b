package com.norsabex.android.msky.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.fragment.LoginFragment;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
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

import server.standin.ServerStandIn;

/**
 * The login screen, opened by UmeClass.LOGIN: it shows the password login and offers only the
 * other login ways the server's login configuration names (pid 1100081).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("login").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offersOnlyTheConfiguredLoginWays() throws Exception {
        // WeChat (3) only: no QQ (2), no eID (6).
        try (FileOutputStream out = new FileOutputStream(new File(data, "1100081.json"))) {
            out.write("{\"loginMethodList\":[{\"type\":3}]}".getBytes("UTF-8"));
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.LOGIN);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View eid = activity.findViewById(R.id.iv_eid_login);
        for (int i = 0; i < 200 && eid.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.login_top) instanceof LoginFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wx_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.qq_login_ll).getVisibility());
        assertEquals(View.GONE, eid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.zhifubao).getVisibility());
    }
}
