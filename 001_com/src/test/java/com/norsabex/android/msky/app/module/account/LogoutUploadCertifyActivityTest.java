package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.EventPayloads;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Last step of closing the account: the upload button sends the cancellation (1100075); the
 * server's acceptance is shown, and its OK tells the logout screens to close (IntPayload 2) and
 * closes this one.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutUploadCertifyActivityTest {

    private ServerStandIn server;
    private final Listener listener = new Listener();

    public static class Listener {
        int posted = -1;

        @Subscribe
        public void onPayload(EventPayloads.IntPayload payload) {
            posted = payload.value;
        }
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(listener);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theAcceptedCancellationClosesTheLogoutScreens() throws Exception {
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("logout-upload").toFile());
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutUploadCertifyActivity.class)
                .putExtra("reason_desc", "不再使用").putExtra("reason_id", 1);
        LogoutUploadCertifyActivity activity = Robolectric.buildActivity(LogoutUploadCertifyActivity.class, intent).setup().get();

        activity.findViewById(R.id.logout_upload_bt).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, listener.posted);
        assertTrue(activity.isFinishing());
    }
}
