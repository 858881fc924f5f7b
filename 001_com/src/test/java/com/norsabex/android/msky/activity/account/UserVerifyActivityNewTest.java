package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.fragment.ChangePswMandatoryFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * The older verification screen: a weak password's code check (1100053) leads to the forced
 * password change, whose new password (1100054) logs in (1100033) and closes the screen; the device
 * check's log-in with the code that the server refuses again (-1) asks for the check anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserVerifyActivityNewTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        data = Files.createTempDirectory("verify").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static UserVerifyActivityNew open(int verifyType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVerifyActivityNew.class);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("phoneNum", "13800000000");
        intent.putExtra("pwd", "secret1");
        return Robolectric.buildActivity(UserVerifyActivityNew.class, intent).setup().get();
    }

    @Test
    public void weakPasswordCodeLeadsToNewPasswordThatLogsIn() throws Exception {
        TravelTestStart.answer(data, "1100053", "{\"status\":1}");
        TravelTestStart.answer(data, "1100054", "{}");
        TravelTestStart.answer(data, "1100033",
                "{\"loginStatus\":0,\"userInfo\":{\"userName\":\"13800000000\",\"ppassword\":\"newpass1\",\"authenStatus\":1}}");
        UserVerifyActivityNew activity = open(0);
        assertEquals("安全验证", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("13800000000",
                ((TextView) activity.findViewById(R.id.et_usersettings_phoneNumber)).getText().toString());
        assertTrue(!activity.findViewById(R.id.bn_bottom_next_usersettings_verifycode).isEnabled());

        ((EditText) activity.findViewById(R.id.et_bottom_usersettings_verifycode)).setText("123456");
        assertTrue(activity.findViewById(R.id.bn_bottom_next_usersettings_verifycode).isEnabled());
        activity.findViewById(R.id.bn_bottom_next_usersettings_verifycode).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.root_frag) instanceof ChangePswMandatoryFragment);
        Fragment step = activity.getSupportFragmentManager().findFragmentById(R.id.root_frag);
        assertTrue(step instanceof ChangePswMandatoryFragment);

        ((EditText) activity.findViewById(R.id.edit_fragment_commit_psw)).setText("newpass1");
        activity.findViewById(R.id.btn_fragment_commit_next).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceCheckRefusedAgainAsksAnew() throws Exception {
        TravelTestStart.answer(data, "1100033", "{\"loginStatus\":-1}");
        UserVerifyActivityNew activity = open(-1);
        assertEquals("设置新密码", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_bottom_usersettings_verifycode)).setText("654321");
        activity.findViewById(R.id.bn_bottom_next_usersettings_verifycode).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserVerifyActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("verifyType", 0));
    }
}
