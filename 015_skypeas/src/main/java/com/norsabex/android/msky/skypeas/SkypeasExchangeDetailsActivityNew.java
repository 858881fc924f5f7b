/*
 * Shows one exchange order, fetched by the order id passed in the launching intent, and lets the
 * user share it or go to address editing. onCreate binds the views, sets up the title bar and
 * starts the request. The success callback stores the result in detail and fills the views from
 * it. The share button later uses that stored detail, so sharing does nothing until the response
 * has arrived. Which sections appear depends on the order's type and record flag: type 0 shows the
 * address, and type 2 swaps name and phone for a copyable code.
 */
package com.norsabex.android.msky.skypeas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailSearch;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeDetailSearch;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import app.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

public class SkypeasExchangeDetailsActivityNew extends AbstractActivity implements View.OnClickListener,
		ShareStatusListener {

	private Context context;

	CommonTitleBar titleBar;

	ImageView exchangeImage;

	TextView dateView;

	TextView orderView;

	TextView expressView;

	TextView titleView;

	TextView statusView;

	TextView shareDescView;

	TextView nameView;

	TextView phoneView;

	TextView addressView;

	TextView rulesView;

	Button editAddressButton;

	RelativeLayout editAddressLayout;

	LinearLayout addressLayout;

	LinearLayout presentLayout;

	TextView codeView;

	LinearLayout codeLayout;

	LinearLayout nameLayout;

	LinearLayout phoneLayout;

	/**
	 * Stays 0 when the intent lacks the "orderid" extra; the same value is forwarded to the
	 * address confirmation screen.
	 */
	private long orderId;

	private S2cExchangeDetailSearch detail;

	private BroadcastReceiver shareReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skypeas_exchange_details);
		initViews();
		context = this;
		setupTitleBar();
		loadDetail();
	}

	private void initViews() {
		titleBar = findViewById(R.id.common_toolbar);
		exchangeImage = findViewById(R.id.iv_exchange);
		dateView = findViewById(R.id.tv_exchange_date);
		orderView = findViewById(R.id.tv_exchange_order);
		expressView = findViewById(R.id.tv_exchange_express);
		titleView = findViewById(R.id.tv_exchange_title);
		statusView = findViewById(R.id.tv_status);
		shareDescView = findViewById(R.id.tv_share_desc);
		nameView = findViewById(R.id.tv_name);
		phoneView = findViewById(R.id.tv_phone);
		addressView = findViewById(R.id.tv_address);
		rulesView = findViewById(R.id.tv_rules);
		editAddressButton = findViewById(R.id.btn_edit_address);
		editAddressLayout = findViewById(R.id.rl_edit_address);
		addressLayout = findViewById(R.id.ll_address);
		presentLayout = findViewById(R.id.ll_present);
		codeView = findViewById(R.id.tv_exchangecode);
		codeLayout = findViewById(R.id.ll_exchangecode);
		nameLayout = findViewById(R.id.ll_name);
		phoneLayout = findViewById(R.id.ll_phone);
	}

	private void setupTitleBar() {
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("");
		ImageView shareImageView = titleBar.findViewById(R.id.titlebar_iv_right);
		ShareHelper.setShareViewVisibility(SkypeasExchangeDetailsActivityNew.this, "", shareImageView);
		titleBar.setRightIcon(R.drawable.share_icon_black, R.drawable.home_title_bg_selector);
		shareImageView.setOnClickListener(this);

		// The share icon and the edit-address button both route to this activity's onClick, which
		// tells them apart by view id.
		editAddressButton.setOnClickListener(this);
	}

	private void loadDetail() {
		if (getIntent().getExtras().containsKey("orderid")) {
			orderId = getIntent().getExtras().getLong("orderid");
		}
		C2sExchangeDetailSearch search = new C2sExchangeDetailSearch();
		search.setOrderId(orderId);
		// The success path hands every result to handleDetails, whether or not isCache is set, and
		// each call replaces detail.
		UmeHttp.defaultRequest().pid("").data(search).request(new RequestCallback<S2cExchangeDetailSearch>(this, true) {
			@Override
			public void onRequestSuccess(S2cExchangeDetailSearch object, boolean isCache) {
				S2cExchangeDetailSearch search = object;
				handleDetails(search, isCache);
			}


			public void handleDetails(S2cExchangeDetailSearch search, boolean iscache) {
				// Stored before rendering so that onClick builds the share from the same object
				// that is shown.
				detail = search;
				showDetail(detail);
			}

		});
	}

	private void showDetail(S2cExchangeDetailSearch search) {
		if (search != null) {
			// Empty text fields are left as the layout had them rather than cleared; only the
			// share description is hidden when empty.
			if (!TextUtils.isEmpty(search.getImg()))
				ImageLoaderUtil.loadeImage(search.getImg(), exchangeImage);
			if (!TextUtils.isEmpty(search.getShareDesc())) {
				shareDescView.setText(search.getShareDesc());
			} else {
				shareDescView.setVisibility(View.GONE);
			}

			titleView.setText(search.getPresentTitle());
			dateView.setText(search.getTime() + "");
			orderView.setText(search.getStasticorderid() + "");
			statusView.setText(search.getStatus());
			// The status badge colour follows the record flag: 2 is red, 3 is gray, and any other
			// value is green.
			if (search.getRecordFlag() == 2) {
				statusView.setBackgroundResource(R.drawable.rectangle_red_oneside);
			} else if (search.getRecordFlag() == 3) {
				statusView.setBackgroundResource(R.drawable.rectangle_gray_oneside);
			} else {
				statusView.setBackgroundResource(R.drawable.rectangle_green_oneside);
			}
			if (!TextUtils.isEmpty(search.getAddress()))
				addressView.setText(search.getAddress());
			if (!TextUtils.isEmpty(search.getMobile()))
				phoneView.setText(search.getMobile());
			if (!TextUtils.isEmpty(search.getName()))
				nameView.setText(search.getName());

			// The extra-info line is shown only when present. A long press opens a one-entry list
			// dialog whose selection copies the full text to the clipboard. The text is captured
			// in a local so the listener keeps this response's value.
			if (!TextUtils.isEmpty(search.getExtrainfo())) {
				expressView.setVisibility(View.VISIBLE);
				expressView.setText(search.getExtrainfo());
				List<String> options = new ArrayList<>();
				options.add("");
				String extraInfo = search.getExtrainfo();
				expressView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						DialogUtil.showMaterialList(context, options, new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog, View itemView, int which,
													CharSequence text) {
								ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								manager.setPrimaryClip(ClipData.newPlainText("url", extraInfo));
								UmeSystem.showToast(context, "");
							}
						});
						return false;
					}
				});
			}

			if (!TextUtils.isEmpty(search.getRules()))
				rulesView.setText(search.getRules());

			if (search.getType() == 0) {
				addressLayout.setVisibility(View.VISIBLE);
			} else {
				addressLayout.setVisibility(View.GONE);
			}

			// The edit button also needs a record flag other than 1, so type 0 with flag 1 shows
			// the address but no edit button.
			if (search.getType() == 0 && search.getRecordFlag() != 1) {
				editAddressLayout.setVisibility(View.VISIBLE);
			} else {
				editAddressLayout.setVisibility(View.GONE);
			}

			// Type 2 replaces the name and phone rows with the code row, and a long press on the
			// code copies it and shows a toast saying the code was copied. An empty code leaves
			// the row visible with no text and no listener.
			if (search.getType() == 2) {
				phoneLayout.setVisibility(View.GONE);
				nameLayout.setVisibility(View.GONE);
				codeLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(search.getCode())) {
					codeView.setText(search.getCode());
					List<String> options = new ArrayList<>();
					options.add("");
					String copyText = search.getCode();
					codeView.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							DialogUtil.showMaterialList(context, options, new MaterialDialog.ListCallback() {
								@Override
								public void onSelection(MaterialDialog dialog, View itemView, int which,
														CharSequence text) {
									ClipboardManager manager = (ClipboardManager) getSystemService(Context
											.CLIPBOARD_SERVICE);
									manager.setPrimaryClip(ClipData.newPlainText("url", copyText));
									UmeSystem.showToast(context, "已经复制兑换码");
								}
							});
							return false;
						}
					});
				}
			} else {
				// Each branch sets the visibility of all three rows, so their state always matches
				// the type of the latest response.
				codeLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
				nameLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void unregisterShareReceiver() {
		// Clearing the field after unregistering makes a second call a no-op.
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterShareReceiver();
	}

	@Override
	public String getPageId() {
		return "";
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_iv_right) {
			if (detail == null) {
				return;
			}
			// The share dialog is built from the loaded detail and its shared url.
			String shareUrl = detail.getSharedUrl();
			ShareManager shareManager = new ShareManager(SkypeasExchangeDetailsActivityNew.this);
			shareManager.initDataWithUrl(this, "", detail, shareUrl);
			shareManager.showDialog();
		} else if (v.getId() == R.id.btn_edit_address) {
			// Opens the confirmation screen with the same order id, under the "orderid" key that
			// loadDetail reads.
			Intent intent = new Intent();
			intent.setClass(context, SkypeasExchangeInfoConfirmActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("orderid", orderId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void notifyServerShareStatus(Activity activity, String content, int platform, int type,
										int status) {
		// Share results reported by the share flow are passed unchanged to
		// ShareNotifyServerUtil.staticstics.
		ShareNotifyServerUtil.staticstics(activity, content, platform, type, status);
	}
}
