package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
 * The certificate form of an Alipay check (opened by the check chooser with certType 1 and the
 * user's names): it fills in the Chinese name, its fields and button shown; a certificate the server reports as used by another
 * account (300316, status 3) opens the risk notice with it, a refused one shows the failure notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCertDetailActivityTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("add-cert").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AddCertDetailActivity submit(int status) throws Exception {
        Files.write(new File(data, "300316.json").toPath(), ("{\"status\":" + status + "}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertDetailActivity.class)
                .putExtra("certType", 1).putExtra("chnName", "张三");
        AddCertDetailActivity activity = Robolectric.buildActivity(AddCertDetailActivity.class, intent).setup().get();
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_user_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The name and number fields and the submit button have their height (a bare row View once
        // took the form).
        for (int id : new int[] {R.id.et_user_name, R.id.account_add_no_et, R.id.account_add_submit}) {
            assertTrue(activity.findViewById(id).isShown() && activity.findViewById(id).getHeight() > 0);
        }
        ((EditText) activity.findViewById(R.id.account_add_no_et)).setText("110101199001011234");
        activity.findViewById(R.id.account_add_submit).performClick();
        return activity;
    }

    @Test
    public void certificateUsedElsewhereOpensTheRiskNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        submit(3);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(RiskTipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("110101199001011234", next.getStringExtra("no"));
        assertEquals("张三", next.getStringExtra("chnName"));
    }

    @Test
    public void refusedCertificateShowsTheFailure() throws Exception {
        AddCertDetailActivity activity = submit(0);
        String failure = activity.getString(R.string.cert_add_fail);
        for (int i = 0; i < 200 && !ShadowToast.showedToast(failure); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast(failure));
    }
}
