package com.norsabex.android.msky.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Choosing how to add the first certificate (the account list opens it for a user without
 * certificates): the WeChat row shows the server's description (1100067), and each row opens the
 * certificate form with its type.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCertSelectedActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheWeChatDescriptionAndOpensTheFormWithTheRowsType() throws Exception {
        File data = Files.createTempDirectory("add-cert-selected").toFile();
        // OkHttpWrapper posts to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"desc\":\"微信支付0.01元即可认证\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertSelectedActivity.class)
                .putExtra("hasID", false).putExtra("chnName", "张三");
        AddCertSelectedActivity activity = Robolectric.buildActivity(AddCertSelectedActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !"微信支付0.01元即可认证".equals(activity.wechatDescText.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("微信支付0.01元即可认证", activity.wechatDescText.getText().toString());

        activity.findViewById(R.id.rl_passport_cert).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("certType", -1));
        assertEquals("张三", next.getStringExtra("chnName"));
    }
}
