/*
 * Shows the back side of one stored boarding pass and lets the user delete it. onCreate binds the
 * title buttons and the container, reads the PassbookBean from the "data" extra, then builds one
 * row per description title inside the container. Description text that isUrl accepts becomes
 * clickable and opens WebViewActivity with that text. Confirming delete removes the pass from
 * SQLite and, through the handler, finishes the screen with result code 1.
 */
package com.norsabex.android.msky.checkin.passbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 背面
 */
public class PassbookBackActivity extends Activity implements View.OnClickListener {

	/**
	 * Pass shown by this screen. It is null when the intent carries no "data" extra; then no rows
	 * are built and the delete button does nothing.
	 */
	private PassbookBean passbook;

	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passbook_back_activity);
		// bindViews must run first because populateFields adds rows to container.
		// loadPassbookFromIntent must run before populateFields, which reads passbook.
		bindViews();
		loadPassbookFromIntent();
		populateFields();
	}

	private void loadPassbookFromIntent() {
		final Intent intent = getIntent();
		if (intent != null) {
			final Bundle bundle = intent.getExtras();
			if (bundle != null) {
				passbook = (PassbookBean) bundle.getSerializable("data");
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void populateFields() {
		if (passbook != null) {
			List<String> des = passbook.getDescription();
			List<String> des_title = passbook.getDescription_title();
			if (des_title != null) {
				int size = des_title.size();
				for (int i = 0; i < size; i++) {
					if (i != 0) {
						LayoutParams iv_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						iv_lp.setMargins(20, 15, 20, 0);
						ImageView iv = new ImageView(this);
						iv.setLayoutParams(iv_lp);
						iv.setImageResource(R.drawable.passbook_line2);
						container.addView(iv);
					}
					TextView tv = new TextView(this);
					tv.setTextColor(Color.BLACK);
					LayoutParams left_title_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					left_title_lp.setMargins(20, 10, 20, 0);
					tv.setLayoutParams(left_title_lp);
					tv.setPadding(0, 5, 0, 0);
					tv.setTextSize(16);
					tv.setText(des_title.get(i));
					container.addView(tv);
					// This bound check is why descriptions beyond the number of titles are never
					// shown.
					if (des != null && i <= des.size() - 1) {
						LayoutParams tv_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						tv_lp.setMargins(20, 10, 20, 0);
						TextView tv2 = new TextView(this);
						tv2.setTextColor(Color.GRAY);
						tv2.setLayoutParams(tv_lp);
						tv2.setTextSize(14);
						String desStr = des.get(i);
						tv2.setText(des.get(i));
						// URL text gets a click listener and is also made selectable, focusable
						// and long-clickable.
						if (isUrl(desStr)) {
							tv2.setOnClickListener(new LinkClickListener(desStr));
							tv2.setTextIsSelectable(true);
							tv2.setFocusable(true);
							tv2.setLongClickable(true);
						}
						container.addView(tv2);
					}
				}
			}
		}
	}

	/***
	 * 判断字符串是否是URL
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 是URL则返回true
	 */
	public static boolean isUrl(String str) {
		// Null or empty input returns false without compiling anything. Otherwise the pattern is
		// compiled on each call, and matches() must cover the whole trimmed input, not just part
		// of it.
		boolean blnIsUrl = false;
		if (TextUtils.isEmpty(str)) {
			blnIsUrl = false;
		} else {
			String urlRegex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
					+ "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?" +
					"([.][a-z0-9]{0,}+|/?)" ;
			Pattern pruTripUrl = Pattern.compile(urlRegex.trim());
			Matcher mchRslt = pruTripUrl.matcher(str.trim());
			if (mchRslt.matches()) {
				blnIsUrl = true;
			}
		}
		return blnIsUrl;
	}

	private class LinkClickListener implements View.OnClickListener {

		private String url;

		public LinkClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// The text is checked again at click time before WebViewActivity is started with it
			// under the "url" extra.
			if (!TextUtils.isEmpty(url) && isUrl(url)) {
				// 跳转到to webview
				Intent changingURLIntent = new Intent();
				changingURLIntent.putExtra("url", url);
				changingURLIntent.setClass(PassbookBackActivity.this, WebViewActivity.class);
				startActivity(changingURLIntent);
			}
		}
	}

	private void bindViews() {
		// The right title image acts as the delete button and the left one as back. Both are
		// routed to this activity's onClick.
		ImageView refreshButton = (ImageView) findViewById(R.id.system_title_right);
		ImageView backButton = (ImageView) findViewById(R.id.system_title_left);
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.ll_show);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.system_title_right) {
			if (passbook != null) {
				// Deletion runs only from the positive button. Because the dialog is not
				// cancelable, back and outside touches do not dismiss it.
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				build.setTitle("删除");
				build.setMessage("确定删除?");
				build.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The pass is deleted from SQLite first, then message 1 is queued. The
						// handler then finishes the screen on the main thread.
						SqliteActivityAdapter.getInstance().deletePassbook(passbook);
						handler.sendEmptyMessageAtTime(1, 1500);
					}
				});
				build.setNegativeButton("取消", null);
				build.setCancelable(false);
				DialogUtil.showDialog(this, build.create());
			}
		} else if (i == R.id.system_title_left) {
			finish();
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Result code 1 is the value PassbookListActivity.onActivityResult checks before
			// removing the row it opened. The message's what is not inspected.
			setResult(1);
			finish();
		}
	};
}
