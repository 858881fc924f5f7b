package com.norsabex.android.msky.app.module.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * The module guide's privacy declaration (opened for a result by GuidePageFour): when the request
 * (1100072) fails, the built-in declaration is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePrivacyDeclarationActivityTest {

    private File data;
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("module-privacy").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void failedRequestShowsTheBuiltInDeclaration() throws Exception {
        Files.write(new File(data, "query.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":2,\"pmessage\":\"busy\"}}".getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePrivacyDeclarationActivity.class);
        GuidePrivacyDeclarationActivity activity =
                Robolectric.buildActivity(GuidePrivacyDeclarationActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.privacyFunction.getChildCount() != 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(4, activity.privacyFunction.getChildCount());
        assertEquals("自动提取航班行程", ((TextView) activity.privacyFunction.getChildAt(0)
                .findViewById(R.id.privacy_function_title)).getText().toString());
    }
}
