package com.norsabex.android.msky.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.R;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older settings screen: a guest sees the guest row; each row shows its word with a height, and the
 * terms row opens the terms page above the logout button; the message row opens the message settings
 * (answered as request 100); "检查新版本" asks the start-up information and says when there is no upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("settings").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // An installed device (requests of a device without its cUUID wait for the install first).
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        UserSession.initialized = true;
        // The session of this run, as the start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
        com.norsabex.android.msky.data.PreferenceData.init(app);
        UserSession.setSessionId(null);
        UmeSystem.setSid(""); // a guest
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void guestRowShownAndMessageRowOpensMessageSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.without_acount_login_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.personal_info_layout).getVisibility());

        activity.findViewById(R.id.msgcenter_item).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageSettingsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
    }

    @Test
    public void rowsShowTheirWordsAndTheTermsRowOpensTheTerms() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int id : new int[] {R.id.account_managerment, R.id.change_password_item, R.id.msgcenter_item,
                R.id.check_new_version_item, R.id.about_item, R.id.service_terms_layout, R.id.logout_button}) {
            View row = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id), row.isShown() && row.getHeight() > 0
                    && row.getHeight() < activity.getWindow().getDecorView().getHeight() / 4);
        }
        assertEquals("退出登录", ((Button) activity.findViewById(R.id.logout_button)).getText().toString());
        TextView terms = activity.findViewById(R.id.service_terms_layout);
        assertEquals("服务条款", terms.getText().toString());

        terms.performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.norsabex.android.msky.activity.util.WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("服务条款", next.getStringExtra("title"));
    }

    @Test
    public void versionCheckWithoutUpgradeSaysNewest() throws Exception {
        // The start-up information (1000001) without an upgrade.
        Files.write(new File(data, "1000001.json").toPath(),
                "{\"upgrade\":{\"upgradeType\":0,\"upgradeMsg\":\"\"}}".getBytes("UTF-8"));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.check_new_version_item).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
