package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.hx.msky.mob.p1.s2c.data.S2cUserLgnNew;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.TravelTestStart;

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
 * The older add-mobile step of a sign-in: the number and code are sent (200258) and, on the
 * answer, the signed-in user keeps the number and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputMobilActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("mobil").toFile();
        TravelTestStart.answer(data, "200258", "{}");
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

    @Test
    public void anAddedMobileCompletesTheSignIn() throws Exception {
        S2cUserinfo user = new S2cUserinfo();
        user.setUserId(7L);
        user.setUserName("traveller");
        S2cUserLgnNew login = new S2cUserLgnNew();
        login.setPuserinfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputMobilActivity.class);
        intent.putExtra("data", login);
        InputMobilActivity activity = Robolectric.buildActivity(InputMobilActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.mobile)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.code)).setText("1234");
        activity.findViewById(R.id.nextButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800138000", UmeSystem.userInfo.getPmob());
        assertTrue(activity.isFinishing());
    }
}
