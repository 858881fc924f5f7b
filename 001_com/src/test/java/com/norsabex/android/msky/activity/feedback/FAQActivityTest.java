package com.norsabex.android.msky.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import server.standin.ServerStandIn;

/** The common questions: the server's page (200143) is shown in the screen's web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FAQActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("faq").toFile();
        TravelTestStart.answer(data, "200143", "{\"pcontent\":\"<p>如何值机？</p>\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheServersQuestions() throws Exception {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.faq_webview));
        for (int i = 0; i < 200 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("<p>如何值机？</p>", web.getLastLoadDataWithBaseURL().data);
    }
}
