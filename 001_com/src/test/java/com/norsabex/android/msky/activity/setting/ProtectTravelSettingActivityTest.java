package com.norsabex.android.msky.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The older strict trip protection screen: the state comes from the server (1103001); an
 * authenticated person turns it on and leaving reports the change; an unauthenticated one is told
 * to authenticate and the switch stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectTravelSettingActivityTest {

    private ServerStandIn server;

    private ProtectTravelSettingActivity open(int isAuthen) throws Exception {
        File data = Files.createTempDirectory("protect").toFile();
        TravelTestStart.answer(data, "1103001", "{\"isAuthen\":" + isAuthen + ",\"isProtected\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        ProtectTravelSettingActivity activity = Robolectric.buildActivity(ProtectTravelSettingActivity.class).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.introduce_text);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(isAuthen, activity.authState);
        assertEquals("当前为关闭状态", status.getText().toString());
        return activity;
    }

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        UserSession.initialized = false;
    }

    @Test
    public void authenticatedPersonTurnsProtectionOnAndLeavingReportsIt() throws Exception {
        ProtectTravelSettingActivity activity = open(1);
        activity.switchButton.performClick();
        assertTrue(activity.switchButton.isOpen());
        assertEquals("当前为开启状态", ((TextView) activity.findViewById(R.id.introduce_text)).getText().toString());

        activity.onBack();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isOpen", false));
    }

    @Test
    public void unauthenticatedPersonIsAskedToAuthenticate() throws Exception {
        ProtectTravelSettingActivity activity = open(0);
        activity.switchButton.performClick();
        assertFalse(activity.switchButton.isOpen());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("非认证用户不支持开启行程严格保护，请进行身份认证",
                ((TextView) dialog.findViewById(R.id.prompt_dileog_msg)).getText().toString());
    }
}
