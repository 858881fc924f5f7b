package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web page screen, opened as the screens open UmeClass.WEB_VIEW with "url" and "title": it
 * shows the title and loads the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    @Test
    public void showsTheTitleAndLoadsThePage() {
        String url = "http://127.0.0.1:18080/h5/activity.html?id=3";
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.WEB_VIEW)
                .putExtra("url", url)
                .putExtra("title", "活动详情");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webview_sina);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("活动详情", ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
    }
}
