package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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
 * The risk notice for a certificate used by another account, opened with the certificate: it
 * shows the server's notice (1100076); for an ID card or "other" certificate (type 0/5) the
 * strict review opens with that certificate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiskTipActivityTest {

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
        File data = Files.createTempDirectory("risk-tip").toFile();
        Files.write(new File(data, "1100076.json").toPath(),
                "{\"title\":\"证件已被使用\",\"instruction\":\"请选择处理方式\",\"feedbackUrl\":\"http://127.0.0.1:18080/feedback\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheNoticeAndOpensTheStrictReviewForTheCertificate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiskTipActivity.class)
                .putExtra("type", 5)
                .putExtra("no", "E12345678")
                .putExtra("chnName", "张三");
        RiskTipActivity activity = Robolectric.buildActivity(RiskTipActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("证件已被使用", title.getText().toString());

        activity.findViewById(R.id.tv_strict_review).performClick();
        Intent review = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StrictAuthActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("E12345678", review.getStringExtra("no"));
        assertEquals(5, review.getIntExtra("type", -1));
    }
}
