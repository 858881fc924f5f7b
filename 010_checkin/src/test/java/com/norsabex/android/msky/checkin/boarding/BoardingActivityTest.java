package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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

/**
 * The phone check-in page, opened as the boarding card opens it for one's own trip ("type" 2 with
 * the passenger's flight): the server's page (checkinforself) is shown in the web view and the
 * error views stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingActivityTest {

    private static final String PAGE = "<html><body><form id=\"Form1\">值机 CA1234</form></body></html>";

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("boarding").toFile();
        Files.write(new File(data, "checkinforself.envelope.json").toPath(), PAGE.getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCheckinPageOfTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingActivity.class);
        intent.putExtra("certType", "NI");
        intent.putExtra("airline", "CA");
        intent.putExtra("mobile", "13800000000");
        intent.putExtra("name", "张三");
        intent.putExtra("deptCity", "PEK");
        intent.putExtra("flightNo", "CA1234");
        intent.putExtra("flightDate", "2026-12-20");
        intent.putExtra("destCity", "SHA");
        intent.putExtra("tktNo", "9991234567890");
        intent.putExtra("coupon", "1");
        intent.putExtra("type", 2);
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview_sina);
        ShadowWebView shadow = shadowOf(webView);
        for (int i = 0; i < 200 && shadow.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ShadowWebView.LoadDataWithBaseURL loaded = shadow.getLastLoadDataWithBaseURL();
        assertNotNull(loaded);
        assertEquals(PAGE, loaded.data);
        assertTrue(loaded.baseUrl.startsWith("http"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sina_webview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_webview_error_down).getVisibility());
    }
}
