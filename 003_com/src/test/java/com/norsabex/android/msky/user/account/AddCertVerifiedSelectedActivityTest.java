package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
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
 * Adding a certificate for a verified user (opened from the certificate list with the names and
 * hasID): a user who already has an ID card starts on the passport tab with the English names
 * filled in; when the server refuses the English name (300316, error 10) its message is shown and
 * "rename" opens the English name change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCertVerifiedSelectedActivityTest {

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
        File data = Files.createTempDirectory("add-verified").toFile();
        Files.write(new File(data, "300316.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":10,\"pmessage\":\"英文姓名与证件不符\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusedEnglishNameOffersTheRename() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AddCertVerifiedSelectedActivity.class)
                .putExtra("hasID", true).putExtra("surName", "ZHANG").putExtra("givenName", "SAN");
        AddCertVerifiedSelectedActivity activity = Robolectric.buildActivity(AddCertVerifiedSelectedActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tab_idcard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_last_name).getVisibility());
        assertEquals("ZHANG", ((EditText) activity.findViewById(R.id.et_last_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_cert_no)).setText("E12345678");
        activity.findViewById(R.id.account_auth_submit).performClick();
        Dialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertEquals("英文姓名与证件不符", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.tv_rename).performClick();
        Intent rename = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReEnglishNameActivity.class.getName(), rename.getComponent().getClassName());
        assertTrue(rename.getBooleanExtra("hasID", false));
    }
}
