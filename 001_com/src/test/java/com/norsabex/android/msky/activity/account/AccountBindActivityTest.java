package com.norsabex.android.msky.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.braranor.android.lib.common.data.UserInfo;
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
 * The account binding (opened from the account settings): the platforms the server lists as bound
 * (300167) are marked; tapping a bound one asks to unbind it and "确定" sends the unbinding
 * (300104), after which it shows unbound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBindActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserInfo user = new UserInfo();
        user.setId(7);
        UserSession.userInfo = user;
        File data = Files.createTempDirectory("bind").toFile();
        TravelTestStart.answer(data, "300167", "{\"boundedStatus\":[2]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.userInfo = null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsBoundPlatformsAndUnbindsOne() throws Exception {
        final AccountBindActivity activity = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        waitFor(() -> activity.qqBound);
        assertTrue(activity.qqBound);
        assertEquals("已绑定", activity.qqStatusView.getText().toString());
        assertFalse(activity.sinaBound);

        activity.findViewById(R.id.qq_item).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(2, activity.pendingUnbindType);
        ask.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !activity.qqBound);

        assertFalse(activity.qqBound);
        assertEquals("未绑定", activity.qqStatusView.getText().toString());
    }
}
