package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthAgreement;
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
 * The company authorisation form: with a company name and tax number the request (1011204) that
 * the server accepts (errorCode 1 with the agreement) opens the agreement page with the company
 * and the server's agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompanyAuthAddInfoActivityTest {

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
        File data = Files.createTempDirectory("company-auth").toFile();
        Files.write(new File(data, "1011204.json").toPath(), ("{\"errorCode\":1,\"data\":{\"companyName\":\"某某科技\","
                + "\"basicCompanyName\":\"云途\",\"focusOnTitle\":\"授权后\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void acceptedRequestOpensTheAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CompanyAuthAddInfoActivity activity = Robolectric.buildActivity(CompanyAuthAddInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_company_name)).setText("某某科技");
        ((EditText) activity.findViewById(R.id.et_company_duty_code)).setText("91110000");

        activity.findViewById(R.id.tv_request_auth).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CompanyAuthAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("某某科技", next.getStringExtra("companyName"));
        assertEquals("91110000", next.getStringExtra("companyDutyCode"));
        assertEquals("云途", ((S2cCompanyAuthAgreement.Data) next.getSerializableExtra("data")).getBasicCompanyName());
    }
}
