/*
 * Hosts a BaseWebView, loads a fixed page, and hands three hidden buttons to the web view's bind
 * methods along with click handlers. Close shows a toast and finishes. Return steps back in the
 * web history, or finishes when there is none. Refresh reloads the page. Activity results are
 * forwarded to the web view's handleResult.
 */
package com.norsabex.android.msky.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.webview.BaseWebView;

public class BridgeTestActivity extends AbstractActivity {

	private BaseWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bridge_test);

		// The field must be set before loadUrl and the bind calls below, because they all go
		// through it.
		webView = (BaseWebView) findViewById(R.id.wv_base);

		// 加载页面

		webView.loadUrl("http://staging.example/api/");

		// 获取按钮

		Button closeButton = (Button) findView(R.id.btn_close);
		Button returnButton = (Button) findView(R.id.btn_return);
		Button refreshButton = (Button) findView(R.id.btn_refresh);

		// 隐藏按钮

		closeButton.setVisibility(View.GONE);
		returnButton.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);

		// 绑定按钮事件

		webView.bindCloseEvent(closeButton, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(BridgeTestActivity.this, "do close");
				finish();
			}
			
		});
		webView.bindReturnEvent(returnButton, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(BridgeTestActivity.this, "do return");
				// With history left, return goes back one page. On the first page it closes the
				// activity instead.
				if(webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
			
		});
		webView.bindRefreshEvent(refreshButton, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(BridgeTestActivity.this, "do refresh");
				webView.reload();
			}
			
		});
	}

	/**
	 * Returns null, so this screen reports no page id.
	 */
	public String getPageId() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and data go to handleResult after the base class runs. resultCode is not
		// forwarded.
		webView.handleResult(requestCode, data);
	}

}
