package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The English name screen, opened for a result as the account pages open it (hasID): it sends the
 * trimmed names (pid 300326) and hands them back with result code 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReEnglishNameActivityTest {

    private ServerStandIn server;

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
        File data = Files.createTempDirectory("rename").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ReEnglishNameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReEnglishNameActivity.class);
        intent.putExtra("hasID", true);
        return Robolectric.buildActivity(ReEnglishNameActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheTrimmedNamesAndHandsThemBack() throws Exception {
        ReEnglishNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_last_name)).setText(" ZHANG ");
        ((EditText) activity.findViewById(R.id.et_first_name)).setText("SAN ");

        activity.findViewById(R.id.account_auth_submit).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(5, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("ZHANG", result.getStringExtra("surName"));
        assertEquals("SAN", result.getStringExtra("givenName"));
        assertTrue(result.getBooleanExtra("hasID", false));
    }

    @Test
    public void twoEmptyNamesAreNotSent() throws Exception {
        ReEnglishNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_last_name)).setText("  ");

        activity.findViewById(R.id.account_auth_submit).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(activity.isFinishing());
    }
}
