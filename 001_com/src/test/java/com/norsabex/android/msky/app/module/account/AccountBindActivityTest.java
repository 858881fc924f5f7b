package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.braranor.android.lib.common.app.AppSession;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Third-party account binding (the personal center's bind row opens it): the server's bound list
 * (300167) marks Weibo and WeChat bound; unbinding Weibo (300104) leaves what the server still holds
 * bound and keeps it with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        UserSession.UserManager.setPnickname(null);
        UserSession.UserManager.setPuuid(null);
        UserSession.UserManager.setWXTwitterdata(null);
    }

    @Test
    public void showsTheBoundPlatformsAndUnbindsWeibo() throws Exception {
        File data = Files.createTempDirectory("bind").toFile();
        // OkHttpWrapper posts both requests to <base>query: one answer holds the bound list and what
        // stays bound after unbinding.
        Files.write(new File(data, "query.json").toPath(), ("{\"boundedStatus\":[0,3],"
                + "\"ptwitterdata\":[{\"ptype\":3,\"pkey\":\"wx-token\",\"ptwitterid\":\"wx-open\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // A signed-in user (the saved user record is keyed by the log-in name).
        UserSession.UserManager.setPnickname("zhangsan");
        UserSession.UserManager.setPuuid("uuid-1");
        AccountBindActivity activity = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.wechatBound; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("已绑定", activity.sinaStatusView.getText().toString());
        assertEquals("已绑定", activity.wechatStatusView.getText().toString());
        assertEquals(false, activity.qqBound);

        activity.findViewById(R.id.rl_sina_blog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_ok).performClick();
        for (int i = 0; i < 200 && activity.sinaBound; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("未绑定", activity.sinaStatusView.getText().toString());
        assertEquals("已绑定", activity.wechatStatusView.getText().toString());
        assertNull(UserSession.UserManager.getSinaTwitterdata());
        assertEquals("wx-token", UserSession.UserManager.getWXTwitterdata().getPkey());
    }

    @Test
    public void bindsWeChatWithTheCodeWeChatsSignInLeft() throws Exception {
        File data = Files.createTempDirectory("bindwx").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"boundedStatus\":[]}".getBytes("UTF-8"));
        Files.write(new File(data, "access_token.envelope.json").toPath(),
                "{\"access_token\":\"wx-token-2\",\"openid\":\"wx-open-2\",\"expires_in\":7200}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.UserManager.setPnickname("zhangsan");
        UserSession.UserManager.setPuuid("uuid-1");
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                WXEntryActivity.class)).setup().get().onResp(granted);

        AccountBindActivity activity = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.wechatBound; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("已绑定", activity.wechatStatusView.getText().toString());
        assertEquals("wx-open-2", UserSession.UserManager.getWXTwitterdata().getPtwitterid());
        assertNull(UmeSystem.code);
    }
}
