package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.user.eid.EIDAuthProtocolActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The ways to check an ID card (opened from the certificate list with the card's number and the
 * user's name): it shows the ways the server offers (1100077) with their texts; the ID card row
 * opens the manual check and the eID row the eID agreement with source 1, both with the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthIDSelectedActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("auth-id").toFile();
        Files.write(new File(data, "1100077.json").toPath(), ("{\"authenMethod\":[{\"type\":0,\"title\":\"证件照认证\",\"desc\":\"上传照片\"},"
                + "{\"type\":7,\"title\":\"eID认证\",\"desc\":\"贴卡识别\",\"statusString\":\"推荐\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersWaysAndOpensTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AuthIDSelectedActivity.class)
                .putExtra("type", 0).putExtra("no", "110101199001011234").putExtra("chnName", "张三");
        AuthIDSelectedActivity activity = Robolectric.buildActivity(AuthIDSelectedActivity.class, intent).setup().get();
        TextView eidTitle = (TextView) activity.findViewById(R.id.tv_eid_title);
        for (int i = 0; i < 200 && eidTitle.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("eID认证", eidTitle.getText().toString());
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.eid_status)).getText().toString());
        assertEquals("证件照认证", ((TextView) activity.findViewById(R.id.tv_idcard_tips)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_eid_cert).getVisibility());

        activity.findViewById(R.id.rl_idcart_cert).performClick();
        Intent manual = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("110101199001011234", manual.getStringExtra("no"));

        activity.findViewById(R.id.rl_eid_cert).performClick();
        Intent eid = shadowOf(app).getNextStartedActivity();
        assertEquals(EIDAuthProtocolActivity.class.getName(), eid.getComponent().getClassName());
        assertEquals("{\"source\":1}", eid.getStringExtra("Parameter"));
    }
}
