package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.webview.entity.C2wCertInfo;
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
 * The user's certificates (UmeClass.ACCOUNT_LIST; the web page's JS API opens it with
 * PageJumpFrom "JsApi" to pick one): after the user info (300378) it lists the server's
 * certificates (300318), those in conflict with another account in their own list, and a tapped
 * certificate goes back to the page with its clear number. Opened from the personal center's
 * "我的证件", every certificate of the answer is drawn on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountListActivityTest {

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
        File data = Files.createTempDirectory("account-list").toFile();
        Files.write(new File(data, "300378.json").toPath(),
                "{\"authenStatus\":1,\"chnName\":\"张三\",\"surName\":\"ZHANG\",\"givenName\":\"SAN\"}".getBytes("UTF-8"));
        Files.write(new File(data, "300318.json").toPath(), ("{\"certs\":["
                + "{\"id\":1,\"certType\":1,\"certNo\":\"E1****78\",\"decryptCertNo\":\"E12345678\",\"rushFlag\":0},"
                + "{\"id\":2,\"certType\":2,\"certNo\":\"G9****99\",\"decryptCertNo\":\"G98765499\",\"rushFlag\":1}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCertificatesAndHandsTheTappedOneToThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountListActivity.class)
                .putExtra("PageJumpFrom", "JsApi");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class, intent).setup().get();
        ListView normal = (ListView) activity.findViewById(R.id.list_normal);
        for (int i = 0; i < 200 && (normal.getAdapter() == null || normal.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ListView conflict = (ListView) activity.findViewById(R.id.list_conflict);
        assertEquals(1, normal.getAdapter().getCount());
        assertEquals(View.VISIBLE, conflict.getVisibility());
        assertEquals(1, conflict.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.account_list_empty_ll).getVisibility());

        shadowOf(normal).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        C2wCertInfo picked = (C2wCertInfo) shadowOf(activity).getResultIntent().getSerializableExtra("JSAPI_RESULT");
        assertEquals("E12345678", picked.getCertNo());
        assertEquals("张三", picked.getChnName());
    }

    @Test
    public void fromThePersonalCenterEveryCertificateShowsOnTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountListActivity.class)
                .putExtra("authStatus", 1).putExtra("chnName", "张三");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class, intent).setup().get();
        ListView normal = (ListView) activity.findViewById(R.id.list_normal);
        ListView conflict = (ListView) activity.findViewById(R.id.list_conflict);
        for (int i = 0; i < 200 && (normal.getChildCount() == 0 || conflict.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        int screen = activity.getWindow().getDecorView().getHeight();
        for (ListView list : new ListView[] { normal, conflict }) {
            int[] at = new int[2];
            list.getChildAt(0).getLocationInWindow(at);
            assertTrue(list.getChildAt(0).getHeight() > 0 && at[1] + list.getChildAt(0).getHeight() <= screen);
        }
    }
}
