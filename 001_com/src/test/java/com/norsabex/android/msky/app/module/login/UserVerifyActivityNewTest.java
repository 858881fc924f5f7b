package com.norsabex.android.msky.app.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.fragment.ChangePswMandatoryFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The SMS check after a login: for a weak password a checked code (1100053) leads to the forced
 * password change, whose accepted new password (1100054) is confirmed; for a new device the code goes with the login (1100033), and a login still
 * unchecked opens the check again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVerifyActivityNewTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        UmeSystem.setSid("");
        if (server != null) {
            server.stop();
        }
    }

    private UserVerifyActivityNew open(int verifyType, String answer) throws Exception {
        File data = Files.createTempDirectory("verify").toFile();
        // OkHttpWrapper posts to <base>query, the login (named "userlogin") to <base>userlogin.
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        Files.write(new File(data, "userlogin.json").toPath(), answer.getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVerifyActivityNew.class)
                .putExtra("verifyType", verifyType).putExtra("phoneNum", "13800001111").putExtra("pwd", "abc123");
        UserVerifyActivityNew activity = Robolectric.buildActivity(UserVerifyActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_vericode_input)).setText("123456");
        activity.findViewById(R.id.btn_next).performClick();
        return activity;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aCheckedCodeLeadsToTheForcedPasswordChange() throws Exception {
        final UserVerifyActivityNew activity = open(-2, "{\"status\":1}");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof ChangePswMandatoryFragment);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.ll_content);
        assertTrue(String.valueOf(shown), shown instanceof ChangePswMandatoryFragment);
        assertEquals("13800001111", shown.getArguments().getString("phoneNum"));

        ((EditText) shown.getView().findViewById(R.id.et_psw_input)).setText("abc12345");
        shown.getView().findViewById(R.id.btn_next).performClick();
        final String changed = activity.getString(R.string.psw_modify_success);
        waitFor(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(changed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginStillUncheckedOpensTheCheckAgain() throws Exception {
        final UserVerifyActivityNew activity = open(-1, "{\"loginStatus\":-1}");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(UserVerifyActivityNew.class.getName(), next[0].getComponent().getClassName());
        assertEquals(-1, next[0].getIntExtra("verifyType", 0));
        assertTrue(activity.isFinishing());
    }
}
