/*
 * Shows a web page in a dialog: onCreate inflates the layout, enables JavaScript on the WebView
 * and loads it through Whitelist.loadUrl with the selected city from the shared TicketSearchState
 * singleton. The close image tears the WebView down with resetWebView and then cancels the dialog.
 * The same teardown also runs whenever a cancel or dismiss listener is registered.
 */
package com.norsabex.android.msky.ticket.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.Whitelist;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchState;

public class BabyInfoDialog
  extends Dialog
{
  private WebView webView;
  private ImageView closeButton;

  public BabyInfoDialog(Context paramContext)
  {
    super(paramContext);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.dialog_child_bady);
    this.webView = ((WebView)findViewById(R.id.wb_child_baby));
    this.closeButton = ((ImageView)findViewById(R.id.iv_close));
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing the URL
    // to another app.
    this.webView.setWebViewClient(new WebViewClient());
    this.webView.getSettings().setJavaScriptEnabled(true);
    Whitelist.loadUrl(getContext(), this.webView, TicketSearchState.getInstance().getSelectedCity());
    this.closeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // The WebView is reset before cancel(), so the page is blanked and destroyed before the
        // dialog closes.
        BabyInfoDialog.this.resetWebView(BabyInfoDialog.this.webView);
        BabyInfoDialog.this.cancel();
      }
    });
  }

  /**
   * Teardown order: blank the page with empty HTML, drop back history and child views, stop
   * loading, detach both clients, switch JavaScript off, clear the cache including disk files, and
   * only then destroy(). destroy() is last because a destroyed WebView must not be called again.
   * The null check covers calls made before onCreate has looked up the view.
   */
  private void resetWebView(WebView paramWebView)
  {
    if (paramWebView != null)
    {
      paramWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      paramWebView.clearHistory();
      paramWebView.removeAllViews();
      paramWebView.stopLoading();
      paramWebView.setWebChromeClient(null);
      paramWebView.setWebViewClient(null);
      paramWebView.getSettings().setJavaScriptEnabled(false);
      paramWebView.clearCache(true);
      paramWebView.destroy();
    }
  }

  @Override
  public void setOnCancelListener(DialogInterface.OnCancelListener paramOnCancelListener)
  {
    // Registering a listener also resets the WebView; before onCreate the field is still null, so
    // only the listener is stored.
    super.setOnCancelListener(paramOnCancelListener);
    resetWebView(this.webView);
  }

  @Override
  public void setOnDismissListener(DialogInterface.OnDismissListener paramOnDismissListener)
  {
    super.setOnDismissListener(paramOnDismissListener);
    resetWebView(this.webView);
  }
}
