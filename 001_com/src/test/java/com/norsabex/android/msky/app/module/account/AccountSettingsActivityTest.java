package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.checkin.FFPCardListActivity;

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
 * Personal center: the user information (300378) and the social card (1100056) are shown; an
 * authenticated user's frequent-flyer row opens the card list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheUserAndOpensTheCardsOfAnAuthenticatedUser() throws Exception {
        File data = Files.createTempDirectory("account-settings").toFile();
        // OkHttpWrapper posts both requests to <base>query: one answer holds the user and the card.
        Files.write(new File(data, "query.json").toPath(),
                "{\"authenStatus\":1,\"areaCode\":\"86\",\"nickName\":\"小明\",\"gender\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.userManager = new UserInfo();
        UserSession.userManager.setPmob("13800001111");
        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tv_auth_status);
        TextView name = (TextView) activity.findViewById(R.id.tv_name);
        for (int i = 0; i < 100 && !("已认证".equals(status.getText().toString()) && "小明".equals(name.getText().toString())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("已认证", status.getText().toString());
        assertEquals("小明", name.getText().toString());
        assertEquals("86 13800001111", ((TextView) activity.findViewById(R.id.tv_user_phonenum)).getText().toString());
        activity.findViewById(R.id.rl_ffc).performClick();
        assertEquals(FFPCardListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
