package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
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
 * The password change, opened from the account settings (no extras): a changed password (pid 100011)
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
}
