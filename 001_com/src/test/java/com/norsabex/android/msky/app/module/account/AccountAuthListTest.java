package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Identity authentication list: the certificate rows open the authentication with their type; an
 * Alipay authorization answered "9000" logs in with its auth code (300097) and tells the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthListTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void certificateRowsOpenTheAuthenticationWithTheirType() {
        AccountAuthList activity = Robolectric.buildActivity(AccountAuthList.class).setup().get();

        activity.findViewById(R.id.account_auth_pp_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));

        activity.findViewById(R.id.account_auth_other_ll).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void anAuthorizedAlipayAnswerLogsInAndTellsTheOutcome() throws Exception {
        File data = Files.createTempDirectory("auth-list").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.UserManager = new UserInfo();
        AccountAuthList activity = Robolectric.buildActivity(AccountAuthList.class).setup().get();

        // Without a saved Chinese name and certificate number the authorization does not start.
        activity.findViewById(R.id.account_auth_alipay_ll).performClick();
        assertEquals("请填写并保存中文名称和身份证号码后，再进行操作", ShadowToast.getTextOfLatestToast());

        Message msg = activity.authHandler.obtainMessage();
        msg.obj = "resultStatus={9000};memo={};result={success=\"true\"&auth_code=\"A1\"&alipay_user_id=\"2088\"}";
        activity.authHandler.handleMessage(msg);
        for (int i = 0; i < 200 && !"认证成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }
}
