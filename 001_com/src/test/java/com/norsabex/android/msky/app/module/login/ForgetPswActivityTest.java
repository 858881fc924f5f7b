package com.norsabex.android.msky.app.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * Forgotten password: a verified SMS code (1100053) opens the reset screen for the number; the
 * reset (1100054) closes with result 1 when the server takes it, and stays when it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    private ServerStandIn server;

    @Before
    public void answer() throws Exception {
        File data = Files.createTempDirectory("forget-psw").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(),
                "{\"status\":1,\"description\":\"ok\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aVerifiedCodeOpensTheResetForTheNumber() throws Exception {
        final ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_number_et)).setText("13800001111");
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText("123456");
        activity.findViewById(R.id.next_btn).performClick();

        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertNotNull(next[0]);
        assertEquals(ResetPswActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertEquals("13800001111", next[0].intent.getStringExtra("mobile"));
        assertEquals(0, next[0].requestCode);
    }

    @Test
    public void theResetClosesWithResultOneWhenTheServerTakesIt() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ResetPswActivity.class)
                .putExtra("mobile", "13800001111").putExtra("areaCode", "86");
        final ResetPswActivity activity = Robolectric.buildActivity(ResetPswActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.new_psw_et)).setText("abc12345");
        assertTrue(activity.confirmButton.isEnabled());
        activity.confirmButton.performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
