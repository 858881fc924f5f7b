package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.ServiceConfig;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module web screen (the account settings' exchange code row opens it with "url" and "title"):
 * it shows the title and loads only the program's own sites outside debug mode; links to other
 * sites open outside it, and only the program's own pages get the signed-in session.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "兑换码");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void ownSiteIsLoadedUnderItsTitleAndOtherSitesAreNot() {
        BusinessTestStart.init();
        ServiceConfig.debug = false;

        WebViewActivity own = open("http://m.exampletrip.example/exchange?sid=1");
        assertEquals("http://m.exampletrip.example/exchange?sid=1",
                shadowOf((WebView) own.findViewById(R.id.webview_sina)).getLastLoadedUrl());
        assertEquals("兑换码", ((TextView) own.findViewById(R.id.titlebar_tv_center_title)).getText().toString());

        WebViewActivity other = open("http://www.elsewhere.example/page");
        assertNull(shadowOf((WebView) other.findViewById(R.id.webview_sina)).getLastLoadedUrl());
    }

    @Test
    public void linksToOtherSitesOpenOutsideAndOnlyOwnPagesGetTheSession() {
        BusinessTestStart.init();
        ServiceConfig.debug = false;
        WebViewActivity own = open("http://m.exampletrip.example/exchange?sid=1");
        WebView webView = (WebView) own.findViewById(R.id.webview_sina);

        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.exampletrip.example/next"));
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.elsewhere.example/page"));
        Intent outside = shadowOf(own).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://www.elsewhere.example/page"), outside.getData());

        UserSession.setSessionId("sid-7");
        try {
            String goLogin = "{\"obj\":\"jsInterface\",\"func\":\"goLogin\",\"args\":[]}";
            webView.getWebChromeClient().onJsPrompt(webView, "http://www.elsewhere.example/page", goLogin, "",
                    new JsPromptResult(r -> { }));
            assertFalse(shadowOf(webView).getLastLoadedUrl().contains("sid-7"));
            webView.getWebChromeClient().onJsPrompt(webView, "http://m.exampletrip.example/exchange", goLogin, "",
                    new JsPromptResult(r -> { }));
            assertEquals("javascript:loginSussecc('sid-7')", shadowOf(webView).getLastLoadedUrl());
        } finally {
            UserSession.setSessionId(null);
        }
    }
}
