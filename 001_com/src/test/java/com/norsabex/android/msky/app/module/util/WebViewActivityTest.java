package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.ServiceConfig;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module web screen (the account settings' exchange code row opens it with "url" and "title"):
 * it shows the title and loads only the program's own sites outside debug mode.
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
}
