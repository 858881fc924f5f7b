package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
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

import server.standin.ServerStandIn;

/**
 * The frequent-flyer card password screen, as the card detail opens it for a card that needs no
 * verification code: an empty password sends nothing; a password is saved on the server (300912)
 * and the screen answers RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCCardInputPasswordActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("ffp").toFile());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void savesThePasswordOfTheCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardInputPasswordActivity.class);
        intent.putExtra("ifNeedVeriCode", 0);
        intent.putExtra("fpNo", "CA");
        intent.putExtra("cardnum", "CA1234567");
        intent.putExtra("cardId", 5L);
        FFCCardInputPasswordActivity activity = Robolectric.buildActivity(FFCCardInputPasswordActivity.class, intent)
                .setup().get();
        assertEquals("CA1234567", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        activity.findViewById(android.R.id.button1).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 200 && shadowOf(activity).getResultCode() != Activity.RESULT_OK; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
