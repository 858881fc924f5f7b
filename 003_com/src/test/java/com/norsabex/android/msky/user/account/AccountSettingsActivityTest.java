package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The user's page, opened by UmeClass.ACCOUNT_SETTINGS: with the user's info from the server
 * (pid 300378) it shows the phone number with its area code and the verification state, and its
 * rows (常用证件, 设置, …) are shown and open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingsActivityTest {

    private ServerStandIn server;
    private File data;
    private UserInfo before;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeUtils.init(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("account").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        before = UmeSystem.userInfo;
        UmeSystem.userInfo = new UserInfo();
        UmeSystem.userInfo.setPmob("13800000000");
    }

    @After
    public void tearDown() {
        UmeSystem.userInfo = before;
        server.stop();
    }

    @Test
    public void showsThePhoneWithAreaCodeAndTheVerification() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "300378.json"))) {
            out.write("{\"areaCode\":\"+86\",\"authenStatus\":2}".getBytes("UTF-8"));
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.ACCOUNT_SETTINGS);

        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_auth_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("认证审核中", status.getText().toString());
        assertEquals("+86 13800000000", ((TextView) activity.findViewById(R.id.tv_user_phonenum)).getText().toString());

        // The status, the phone and each row are shown with a height (a bare View once took the
        // page), and the rows open their pages.
        for (int id : new int[] {R.id.tv_auth_status, R.id.tv_user_phonenum, R.id.rl_account_info, R.id.rl_papers,
                R.id.rl_ffc, R.id.rl_settings}) {
            assertTrue(activity.findViewById(id).isShown() && activity.findViewById(id).getHeight() > 0);
        }
        activity.findViewById(R.id.rl_papers).performClick();
        assertEquals(AccountListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_settings).performClick();
        assertEquals(UmeClass.SETTINGS, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
