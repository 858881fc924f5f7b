package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older password change: a new password under six characters is refused before anything is
 * sent; good passwords go to the server (100011) and the success dialog comes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyPasswdActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("changepwd").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void shortPasswordRefusedGoodOneSent() throws Exception {
        ModifyPasswdActivity activity = Robolectric.buildActivity(ModifyPasswdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPasswdActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.change_passwd_old_passwd)).setText("old123");
        ((EditText) activity.findViewById(R.id.change_passwd_new_passwd)).setText("12345");
        activity.findViewById(R.id.change_passwd_btn_submit).performClick();
        assertEquals("密码长度不小于6位", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.change_passwd_new_passwd)).setText("123456");
        activity.findViewById(R.id.change_passwd_btn_submit).performClick();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
