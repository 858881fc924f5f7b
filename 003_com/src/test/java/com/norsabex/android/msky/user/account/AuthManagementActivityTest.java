package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.AuthChangedEvent;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The authorization management, opened by UmeClass.AUTH_MANAGEMENT: shows the server's tip and the
 * user's authorizations (pid 1100079); a changed authorization reloads them without repeating rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthManagementActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("auth-management").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(RecyclerView.Adapter adapter, int count) throws Exception {
        for (int i = 0; i < 200 && adapter.getItemCount() != count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void showsTheUsersAuthorizationsAndReloadsOnChange() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1100079.json"))) {
            out.write(("{\"authListDesc\":\"已授权的服务\",\"userAuths\":["
                    + "{\"id\":1,\"desc\":\"同步行程\",\"status\":1},"
                    + "{\"id\":2,\"desc\":\"共享位置\",\"status\":0}]}").getBytes("UTF-8"));
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.AUTH_MANAGEMENT);
        ActivityController<AuthManagementActivity> controller =
                Robolectric.buildActivity(AuthManagementActivity.class, intent).setup();
        AuthManagementActivity activity = controller.get();
        RecyclerView userAuths = (RecyclerView) activity.findViewById(R.id.rv_auth_management);
        waitFor(userAuths.getAdapter(), 2);

        assertEquals(2, userAuths.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, userAuths.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_auth_tips).getVisibility());
        assertEquals("已授权的服务", ((TextView) activity.findViewById(R.id.tv_auth_tips)).getText().toString());

        EventBus.getDefault().post(new AuthChangedEvent());
        waitFor(userAuths.getAdapter(), 2);
        assertEquals(2, userAuths.getAdapter().getItemCount());

        // Unregisters the screen from the event bus, which outlives this test.
        controller.pause().stop().destroy();
    }
}
