package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.login.ForgetPswActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The password change, opened from the account settings (no extras): the old password's field comes
 * first and says so, the new one's below it; 忘记密码？ opens the reset; a changed password (pid 100011)
 * is reported as changed and the screen closes on OK; a refused change tells the user and empties
 * both password fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyPasswdActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("change-password").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRefusedChangeEmptiesBothFields() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100011.envelope.json"))) {
            out.write("{\"pret\":0,\"perror\":{\"pcode\":2,\"pmessage\":\"原密码错误\"}}".getBytes("UTF-8"));
        }
        ModifyPasswdActivity activity = Robolectric.buildActivity(ModifyPasswdActivity.class).setup().get();
        EditText oldPwd = (EditText) activity.findViewById(R.id.changePwd_oldPwd_edit);
        EditText newPwd = (EditText) activity.findViewById(R.id.changePwd_newPwd_edit);
        oldPwd.setText("old-secret");
        newPwd.setText("new-secret");

        activity.findViewById(R.id.change_pwd_button).performClick();
        for (int i = 0; i < 200 && oldPwd.getText().length() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("", oldPwd.getText().toString());
        assertEquals("", newPwd.getText().toString());
        assertEquals(activity.getString(R.string.changePasswd_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedPasswordIsReportedAsChanged() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100011.json"))) {
            out.write("{}".getBytes("UTF-8"));
        }
        ModifyPasswdActivity activity = Robolectric.buildActivity(ModifyPasswdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.changePwd_oldPwd_edit)).setText("old-secret");
        ((EditText) activity.findViewById(R.id.changePwd_newPwd_edit)).setText("new-secret");

        activity.findViewById(R.id.change_pwd_button).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.changePasswd_success), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFieldsSayWhichPasswordIsWhich() {
        ModifyPasswdActivity activity = Robolectric.buildActivity(ModifyPasswdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText oldPwd = (EditText) activity.findViewById(R.id.changePwd_oldPwd_edit);
        EditText newPwd = (EditText) activity.findViewById(R.id.changePwd_newPwd_edit);
        int[] oldAt = new int[2];
        int[] newAt = new int[2];
        oldPwd.getLocationInWindow(oldAt);
        newPwd.getLocationInWindow(newAt);

        assertEquals("原密码", oldPwd.getHint().toString());
        assertTrue(newPwd.getHint().toString().startsWith("新密码"));
        assertTrue(oldPwd.getHeight() > 0 && newPwd.getHeight() > 0);
        assertTrue(oldAt[1] + oldPwd.getHeight() <= newAt[1]);
        assertEquals("确认修改", ((Button) activity.findViewById(R.id.change_pwd_button)).getText().toString());
        activity.findViewById(R.id.reset_pwd_ll).performClick();
        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgetPswActivity.class.getName(), reset.getComponent().getClassName());
    }
}
