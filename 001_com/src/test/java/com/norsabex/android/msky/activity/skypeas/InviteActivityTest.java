package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.global.GlobalData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/** The invite page loads the user's invite code and rules (1100036); "复制" puts the code on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("invite").toFile();
        Files.write(new File(data, "1100036.json").toPath(), ("{\"code\":\"UME888\",\"description\":\"邀请好友送旅豆\","
                + "\"shareRules\":\"每邀请一人得500旅豆\",\"shareInfo\":{\"shareUrl\":\"http://127.0.0.1:18080/share?\"}}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
        UmeSystem.userInfo = null;
    }

    @Test
    public void showsTheCodeAndCopiesIt() throws Exception {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.inviteRuler == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("UME888", activity.inviteCodeView.getText().toString());
        assertEquals("邀请好友送旅豆", activity.descriptionView.getText().toString());
        assertEquals("每邀请一人得500旅豆", activity.shareRulesView.getText().toString());
        assertEquals("http://127.0.0.1:18080/share?", activity.shareInfo.getShareUrl());

        activity.findViewById(R.id.copyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("UME888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheLinkOfTheSignedInUser() throws Exception {
        UserInfo me = new UserInfo();
        me.setId(255);
        UmeSystem.userInfo = me;
        UserSession.load(RuntimeEnvironment.getApplication());
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.inviteRuler == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        activity.findViewById(R.id.wechat).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("使用邀请码UME888注册认证云程，送500旅豆 http://127.0.0.1:18080/share?sid=ff",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
