package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * The manual certificate check (opened for a passport used by another account with type 1,
 * rushflag 1, the number and the names): the form is locked to that passport, with no tabs, the
 * number and English names filled in, and asks for a photo of the holder with the passport; its
 * fields, photo area and 提交 button are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthActivityTest {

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
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("auth").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passportInConflictIsLockedAndAsksForTheHoldersPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("type", 1).putExtra("rushflag", 1).putExtra("no", "E12345678")
                .putExtra("surName", "ZHANG").putExtra("givenName", "SAN");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab_bar).getVisibility());
        assertEquals("E12345678", ((EditText) activity.findViewById(R.id.et_cert_no)).getText().toString());
        assertEquals("ZHANG", ((EditText) activity.findViewById(R.id.et_last_name)).getText().toString());
        assertEquals("SAN", ((EditText) activity.findViewById(R.id.et_first_name)).getText().toString());
        assertEquals(null, ((EditText) activity.findViewById(R.id.et_cert_no)).getKeyListener());
        assertEquals("点击图示区域，由本人手持证件原件，拍摄照片",
                ((TextView) activity.findViewById(R.id.tv_photo_tips)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The name and number fields, the photo area and the labelled submit button have their
        // height (bare row Views once took the form).
        for (int id : new int[] {R.id.et_last_name, R.id.et_first_name, R.id.et_cert_no, R.id.ll_1,
                R.id.tv_photo_tips, R.id.account_auth_submit}) {
            assertTrue(activity.findViewById(id).isShown() && activity.findViewById(id).getHeight() > 0);
        }
        assertEquals("提交", ((TextView) activity.findViewById(R.id.account_auth_submit)).getText().toString());
    }
}
