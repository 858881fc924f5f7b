package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.umeutils.UmeUtils;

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
 * The older login-info change: a name not starting with a letter is refused; a good name and
 * password ask for the password again, and when both match they go to the server (300144) and the
 * screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyAccountActivityTest {

    private ServerStandIn server;
    private UserInfo before;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UmeUtils.init(RuntimeEnvironment.getApplication());
        UserSession.initialized = true;
        before = UserSession.userInfo;
        UserSession.userInfo = new UserInfo();
        File data = Files.createTempDirectory("tempmodifyinfo").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.userInfo = before;
    }

    @Test
    public void checkedConfirmedAndSent() throws Exception {
        ModifyAccountActivity activity = Robolectric.buildActivity(ModifyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyAccountActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("9abc");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.bt_update).performClick();
        assertEquals(activity.getString(R.string.error_username_type), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_username)).setText("abcd1");
        activity.findViewById(R.id.bt_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password_confirm)).setText("123456");
        dialog.findViewById(R.id.bt_sure).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
