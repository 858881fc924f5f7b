package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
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
 * The company authorisation agreement (opened by the add-info form with the company, its tax
 * number and the server's agreement): it shows both companies; the agree button follows the
 * check box, and the authorisation the server accepts (1011201, errorCode 1) closes it with OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompanyAuthAgreementActivityTest {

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
        File data = Files.createTempDirectory("company-agree").toFile();
        Files.write(new File(data, "1011201.json").toPath(), "{\"errorCode\":1,\"errorMsg\":\"授权成功\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCompaniesAndAuthorisesOnceAgreed() throws Exception {
        S2cCompanyAuthAgreement.Data agreement = new Gson().fromJson("{\"companyName\":\"某某科技\",\"basicCompanyName\":\"云途\","
                + "\"focusOnTitle\":\"授权后\",\"descString\":\"授权后可用企业额度\",\"strongFontList\":[\"企业额度\"],\"serviceList\":[\"行程\"],\"focusOnSteps\":[\"一\"],"
                + "\"lawUrl\":\"http://127.0.0.1:18080/law\"}", S2cCompanyAuthAgreement.Data.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyAuthAgreementActivity.class)
                .putExtra("companyName", "某某科技").putExtra("companyDutyCode", "91110000")
                .putExtra("data", agreement).putExtra("reAuth", false);
        CompanyAuthAgreementActivity activity = Robolectric.buildActivity(CompanyAuthAgreementActivity.class, intent).setup().get();

        assertEquals("云途", ((TextView) activity.findViewById(R.id.tv_auth_from)).getText().toString());
        assertEquals("某某科技", ((TextView) activity.findViewById(R.id.tv_auth_to)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_agree_auth).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_agree_auth).isEnabled());

        activity.findViewById(R.id.btn_agree_auth).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
