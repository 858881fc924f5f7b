package com.braranor.android.lib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.braranor.android.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen that the car, trip and ticket screens open with a "url" and a "title". */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadsAPageOfTheProgramsHostsUnderTheGivenTitle() {
        WebViewActivity activity = open("https://m.travelhub.example/app/service.html", "接送机服务");

        WebView webView = (WebView) activity.findViewById(R.id.webview_sina);
        assertEquals("https://m.travelhub.example/app/service.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shows(activity.findViewById(R.id.common_toolbar), "接送机服务"));
    }

    @Test
    public void doesNotLoadAPageOfAnotherHost() {
        WebViewActivity activity = open("https://pages.elsewhere.example/phish.html", "接送机服务");

        WebView webView = (WebView) activity.findViewById(R.id.webview_sina);
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void doesNotLetAPageOfTheProgramsHostsRunScriptsSentInPlainHttp() {
        WebViewActivity activity = open("https://m.travelhub.example/app/service.html", "接送机服务");

        WebView webView = (WebView) activity.findViewById(R.id.webview_sina);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
    }
}
