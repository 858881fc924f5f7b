/*
 * Shows all of the user's vouchers and links to a page for redeeming a code. On every onResume the
 * list is requested again under service code 1090005, so it refreshes after the user returns from
 * the redeem page. TotalVoucherCallBack passes each reply to showVouchers, which builds a new
 * adapter for every reply after the first. A reply that cannot be shown is only logged, and the
 * list keeps its previous contents.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.AnalyticsUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.app.common.adapter.VoucherTotalAdapter;
import com.norsabex.android.msky.carservice.s2c.S2cGetVoucherInfo;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.user.command.InputCommandActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *全部优惠券列表
 */
public class CarVoucherTotalListActivity extends AbstractActivity{

	ListView listView;
	S2cGetVoucherInfo response = new S2cGetVoucherInfo();
	private List<VoucherInfo> vouchers;
	private Context context;
	private VoucherTotalAdapter voucherAdapter;
	TextView emptyTextView;
	ImageView emptyImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_total_list);
		initViews();
		// Set after initViews, which does not use it. showVouchers reads it when a reply arrives.
		context = getApplicationContext();
		
		//打点：进入全部优惠券页
		AnalyticsUtil.onEvent("全部优惠券", new String[]{"进入"});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so vouchers redeemed on the other page appear
		// without a manual refresh.
		requestVoucherList();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		CommonTitleBar common_toolbar =(CommonTitleBar)findViewById(R.id.common_toolbar);
		common_toolbar.setReturnOrRefreshClick(systemBack);
		common_toolbar.setReturn(true);
		common_toolbar.setTitle("全部优惠券");
		common_toolbar.setLogoVisible(false);
		common_toolbar.setRightText("兑换优惠券");
		common_toolbar.setRightTextClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(CarVoucherTotalListActivity.this, InputCommandActivity.class));
			}
		});
		listView = (ListView) findViewById(R.id.lv_voucher);
		emptyImageView = (ImageView) findViewById(R.id.iv_none_voucher);
		emptyTextView = (TextView) findViewById(R.id.tv_none_voucher);
	}
	/**
	 * 查询所有优惠券
	 */
	private void requestVoucherList() {
		TotalVoucherCallBack totalVoucherCallBack = new TotalVoucherCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(CarVoucherTotalListActivity.this);
		okHttpWrapper.setCallBack(totalVoucherCallBack);
		// An empty anonymous C2sParamInf is sent, so the request carries no fields of its own.
		okHttpWrapper.request(S2cGetVoucherInfo.class,  "1090005",  true, new C2sParamInf() {});
	}

	protected class TotalVoucherCallBack extends DefaultOkHttpCallBack<S2cGetVoucherInfo>{
		public TotalVoucherCallBack(Context context) {
			super(context);
		}
		@Override
		public void onSuccess(S2cGetVoucherInfo result) {
			// The result is passed unchecked. A null reply throws inside the try in showVouchers
			// and is only logged.
			showVouchers(result);
		}
	}

	final void showVouchers(S2cGetVoucherInfo response){
		try {
			vouchers = response.getVoucherInfo();
			// A missing list becomes an empty one, so the adapter always gets a non-null list.
			if (vouchers == null || vouchers.size() == 0) {
				vouchers = new ArrayList<VoucherInfo>();
			}
			// The adapter is built from the first list. Later responses set a new adapter built
			// from their own list.
			if (voucherAdapter == null) {
				voucherAdapter = new VoucherTotalAdapter(context, vouchers);
			}
			if (listView.getAdapter() == null) {
				listView.setAdapter(voucherAdapter);
			} else{
				voucherAdapter = new VoucherTotalAdapter(context, vouchers);
				listView.setAdapter(voucherAdapter);
			}
		} catch (Exception e) {
			// Any exception is only logged, and the list keeps whatever adapter it had.
			AppLog.error("CarVoucherTotalListAcitivity.dealWithSuccess", e.toString());
		}
	}
}
