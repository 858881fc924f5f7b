package com.norsabex.android.msky.ticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.util.Whitelist;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;

/**
 * Notes on child and infant tickets for the search form (ticket.TicketReservationActivity): the
 * page at the child ticket address the home search gave (TicketSearchParams), closed by its button.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_child_bady);
        final WebView webView = (WebView) findViewById(R.id.wb_child_baby);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        Whitelist.loadUrl(getContext(), webView, TicketSearchParams.getInstance().getChildTicketUrl());
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.destroy();
                cancel();
            }
        });
    }
}
