package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The strict verification page, opened with the certificate to verify (type, number, Chinese
 * name): it shows the name and the number in groups of four, labelled by the certificate type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrictAuthActivityTest {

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
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("strict").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCertificateToVerify() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrictAuthActivity.class)
                .putExtra("type", 5)
                .putExtra("no", "E12345678")
                .putExtra("chnName", "张三");
        StrictAuthActivity activity = Robolectric.buildActivity(StrictAuthActivity.class, intent).setup().get();

        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_strict_name)).getText().toString());
        assertEquals("证件号：E123\t4567\t8", ((TextView) activity.findViewById(R.id.tv_certInfo)).getText().toString());
    }
}
