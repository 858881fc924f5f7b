package cn.com.chinatelecom.account.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

import cn.com.chinatelecom.account.lib.bean.WapType;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtils;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The telecom account pages: the page it was started with loads (no insecure content on a secure
 * page), links open inside it, and back with no page history closes it and hands the caller's
 * callback the cancel result, encrypted with the app key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void loadsGivenPageFollowsLinksInsideAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("mEnumDoWhat", WapType.normalWap);
        intent.putExtra("requestUrl", "http://127.0.0.1:18080/telecom/about.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/telecom/about.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "http://127.0.0.1:18080/telecom/help.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/telecom/help.html", shadowOf(activity.webView).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backHandsTheCancelToTheCallback() throws Exception {
        AppConfig.setAppKey("app-key");
        List<String> results = new ArrayList<>();
        WebViewActivity.setResultCallback(results::add);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
            intent.putExtra("mEnumDoWhat", WapType.normalWap);
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            activity.onBackPressed();

            assertEquals(1, results.size());
            assertEquals(-7002, new JSONObject(CryptoUtils.decrypt(results.get(0), "app-key")).getInt("result"));
        } finally {
            WebViewActivity.setResultCallback(null);
            AppConfig.setAppKey(null);
        }
    }
}
