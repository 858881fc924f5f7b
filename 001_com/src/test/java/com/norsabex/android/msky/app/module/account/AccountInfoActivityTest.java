package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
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

import server.standin.ServerStandIn;

/**
 * Account info (the account settings' "account info" row opens it with the user's data): names as the
 * data holds them, a validated Chinese name locked, the server's bound list (300167) marking QQ bound,
 * and the English name row opening the editor with the name's parts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        UserSession.UserManager.setPnickname(null);
        UserSession.UserManager.setRegType(null);
    }

    @Test
    public void showsTheUserAndTheBoundListAndOpensTheNameEditor() throws Exception {
        File data = Files.createTempDirectory("info").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"boundedStatus\":[2]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.UserManager.setPnickname("zhangsan");
        UserSession.UserManager.setRegType("1");
        S2cUserinfoinit user = new S2cUserinfoinit();
        user.setChnNameComplete(1);
        user.setChnName("张三");
        user.setValidateChnName(1);
        user.setEngNameComplete(1);
        user.setGivenName("San");
        user.setSurName("Zhang");
        Intent intent = new Intent().putExtra("data", user);

        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !activity.qqBound; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("zhangsan", ((android.widget.TextView) activity.findViewById(R.id.tv_logname)).getText().toString());
        assertEquals("张三", ((android.widget.TextView) activity.findViewById(R.id.tv_chnname)).getText().toString());
        assertEquals("San Zhang", ((android.widget.TextView) activity.findViewById(R.id.tv_engname)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_chnname_arrow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_logname_arrow).getVisibility());
        assertTrue(activity.qqBound);
        assertEquals("已绑定", activity.qqStatusView.getText().toString());
        assertFalse(activity.wechatBound);

        activity.findViewById(R.id.rl_engname).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountChangeInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("engname", editor.getStringExtra("type"));
        assertEquals("Zhang", editor.getStringExtra("surname"));
        assertEquals("San", editor.getStringExtra("givenname"));
    }
}
