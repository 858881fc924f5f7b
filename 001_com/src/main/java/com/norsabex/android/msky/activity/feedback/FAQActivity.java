/*
 * Shows the FAQ screen. onCreate sets up the title bar with the shared back listener and prepares
 * a zoomable, wide-viewport WebView with JavaScript turned on. It then sends one business request,
 * and the reply is delivered to faqHandler, a FaqDataHandler bound to this activity. onDestroy
 * hides, empties and destroys the WebView before the superclass teardown runs.
 */
package com.norsabex.android.msky.activity.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 常见问题
 * 
 */
public class FAQActivity extends AbstractActivity {
    /**
     * Assigned in onCreate and released in onDestroy. It stays null if onCreate never reaches the
     * lookup.
     */
    WebView webView;
    /**
     * Bound to this activity when the activity is constructed, so it exists before onCreate passes
     * it into the callback.
     */
    private final Handler faqHandler = new FaqDataHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.help_system_title);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.title_info);
        titleText.setText("常见问题");
        webView = (WebView) findViewById(R.id.faq_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // One percent is the smallest scale, so together with the wide viewport below, the page
        // opens fully zoomed out to the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false); // 隐藏缩放按钮
        BusinessRequest request = new BusinessRequest("getfaq", "200143", 2);
        // The callback carries an integer tag, the failure message from resources, the fully
        // qualified response class name and the handler that receives the result.
        doBusiness(request, new BusinessCallback(143, this.getString(R.string.faq_query_failed),
                "cn.hx.msky.mob.p1.s2c.data.S2cGetFAQ", faqHandler));
    }

    @Override
    protected void onDestroy() {
        // The null check covers a teardown where onCreate failed before the view was found. The
        // view is hidden and stripped of children before destroy, because it must not be used
        // after destroy.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
