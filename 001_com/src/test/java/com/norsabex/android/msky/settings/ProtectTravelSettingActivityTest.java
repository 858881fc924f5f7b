package com.norsabex.android.msky.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.kyleduo.switchbutton.SwitchButton;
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

import server.standin.ServerStandIn;

/**
 * Trip protection: the switch shows the server's state (1103001); leaving with a changed choice
 * hands it back as "isOpen"; without real-name authentication the switch cannot be turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectTravelSettingActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("protect").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Context app = RuntimeEnvironment.getApplication();
        // The server address the program reads at start (urls.xml) and an initialised device.
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ProtectTravelSettingActivity openWithState(String json) throws Exception {
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), json.getBytes("UTF-8"));
        ProtectTravelSettingActivity activity =
                Robolectric.buildActivity(ProtectTravelSettingActivity.class).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheServersStateAndReturnsAChangedChoice() throws Exception {
        ProtectTravelSettingActivity activity = openWithState("{\"isAuthen\":1,\"isProtected\":1}");
        SwitchButton protect = (SwitchButton) activity.findViewById(R.id.checkbox);
        assertTrue(protect.isChecked());
        assertEquals("当前为开启状态", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());

        protect.setChecked(false);
        assertEquals("当前为关闭状态", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        activity.onBack();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("isOpen", true));
    }

    @Test
    public void withoutAuthenticationTheSwitchStaysOff() throws Exception {
        ProtectTravelSettingActivity activity = openWithState("{\"isAuthen\":0,\"isProtected\":0}");
        SwitchButton protect = (SwitchButton) activity.findViewById(R.id.checkbox);

        protect.setChecked(true);

        assertFalse(protect.isChecked());
        assertEquals("当前为关闭状态", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aProtectedUserWithoutAuthenticationLeavesItOn() throws Exception {
        ProtectTravelSettingActivity activity = openWithState("{\"isAuthen\":0,\"isProtected\":1}");

        assertTrue(((SwitchButton) activity.findViewById(R.id.checkbox)).isChecked());
        activity.onBack();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
