package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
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
 * The social card page (the personal center's account row opens it): the server's card (1100056)
 * fills nickname, gender and occupation; the gender row opens the gender choice with the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSocialCardActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheServersCardAndOpensTheGenderChoice() throws Exception {
        File data = Files.createTempDirectory("social-card").toFile();
        // OkHttpWrapper posts to <base>query.
        Files.write(new File(data, "query.json").toPath(),
                "{\"nickName\":\"飞鸟\",\"gender\":1,\"occupationItem\":{\"id\":3,\"name\":\"教师\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        AccountSocialCardActivity activity = Robolectric.buildActivity(AccountSocialCardActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.socialCard == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("飞鸟", activity.infoItems.get(0).getValue());
        assertEquals("女", activity.infoItems.get(1).getValue());
        assertEquals("教师", activity.infoItems.get(2).getValue());

        ListView list = (ListView) activity.findViewById(R.id.lv_card_info);
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountModifyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals(1, next.getIntExtra("curPosId", -1));
    }
}
