package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * Closing the account: the first step shows the tips and goes on to the reasons; there the
 * server's reasons (1100074) are listed, a chosen one frees "next", and an authenticated user
 * (300378, authenStatus 1) goes on to upload the certificate with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutAccountActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theFirstStepShowsTheTipsAndGoesOnToTheReasons() {
        UserSession.userInfo = new UserInfo();
        UserSession.userInfo.setPmob("13800001111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoutAccountActivity.class)
                .putExtra("param_list", "[\"订单将被清除\",\"积分将被清除\"]");
        LogoutAccountActivity activity = Robolectric.buildActivity(LogoutAccountActivity.class, intent).setup().get();

        assertEquals(2, ((GridView) activity.findViewById(R.id.logout_tips_gv)).getAdapter().getCount());
        activity.findViewById(R.id.logout_yes_bt).performClick();
        assertEquals(LogoutAccountReasonsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenReasonGoesOnToTheCertificateUpload() throws Exception {
        File data = Files.createTempDirectory("logout-reasons").toFile();
        // OkHttpWrapper posts both requests to <base>query: one answer holds the reasons and the user's status.
        Files.write(new File(data, "query.json").toPath(),
                "{\"reason\":[{\"reasonId\":1,\"reasonDesc\":\"不再使用\"},{\"reasonId\":9,\"reasonDesc\":\"其他\"}],\"authenStatus\":1}"
                        .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        final LogoutAccountReasonsActivity activity = Robolectric.buildActivity(LogoutAccountReasonsActivity.class).setup().get();
        final ListView reasons = (ListView) activity.findViewById(R.id.logout_reasons_lv);
        waitFor(() -> reasons.getAdapter().getCount() == 2);
        assertFalse(activity.findViewById(R.id.logout_reasons_next_bt).isEnabled());

        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        assertTrue(activity.findViewById(R.id.logout_reasons_next_bt).isEnabled());
        activity.findViewById(R.id.logout_reasons_next_bt).performClick();

        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(LogoutUploadCertifyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("reason_id", -1));
        assertEquals("不再使用", next[0].getStringExtra("reason_desc"));
    }
}
