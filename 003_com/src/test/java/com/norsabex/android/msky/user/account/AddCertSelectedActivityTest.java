package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * The choice of identity check (UmeClass.ADD_CERT_SELECTED, opened from the certificate list):
 * it shows the server's note and its two groups of ways (1100077), ID card and passport.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCertSelectedActivityTest {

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
        File data = Files.createTempDirectory("auth-select").toFile();
        Files.write(new File(data, "1100077.json").toPath(), ("{\"info\":\"请选择认证方式\",\"authenMethodGroupList\":["
                + "{\"groupName\":\"身份证\",\"authenMethodList\":[{\"type\":0,\"title\":\"证件认证\"},{\"type\":7,\"title\":\"eID\"}]},"
                + "{\"groupName\":\"护照\",\"authenMethodList\":[{\"type\":2,\"title\":\"护照认证\"}]}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersWaysByGroup() throws Exception {
        AddCertSelectedActivity activity = Robolectric.buildActivity(AddCertSelectedActivity.class).setup().get();
        RecyclerView idCards = (RecyclerView) activity.findViewById(R.id.id_card_list);
        for (int i = 0; i < 200 && idCards.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView passports = (RecyclerView) activity.findViewById(R.id.passport_list);

        assertEquals("请选择认证方式", ((TextView) activity.findViewById(R.id.auth_select_top_info)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_container).getVisibility());
        assertEquals(2, ((BaseQuickAdapter) idCards.getAdapter()).getData().size());
        assertEquals(1, ((BaseQuickAdapter) passports.getAdapter()).getData().size());
    }
}
