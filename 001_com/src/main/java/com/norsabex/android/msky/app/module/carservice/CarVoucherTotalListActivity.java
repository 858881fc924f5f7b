/*
 * Shows all of the user's vouchers and offers a "兑换优惠券" action in the title bar. The list is
 * requested again on every onResume with service code 1090005, using a request object built by
 * VoucherTotalRequest, and VoucherTotalCallback receives the reply. showVouchers refills one list
 * owned by this activity, and that same list backs the adapter, so repeated loads update the
 * screen in place.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.VoucherTotalAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetVoucherInfo;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有优惠券列表
 */
public class CarVoucherTotalListActivity extends AbstractActivity {
	
	ListView listView;
	S2cGetVoucherInfo voucherResponse = new S2cGetVoucherInfo();
	private Context context;
	private List<VoucherInfo> voucherList;
	private VoucherTotalAdapter adapter;
	TextView noVoucherText;
	ImageView noVoucherImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.voucher_total_list);
		initViews();
		// Set after initViews; that order is enough because only showVouchers uses context.
		context = this.getApplicationContext();
		// Records an analytics event each time the screen is created.
		AppUtils.trackEvent("全部优惠券", new String[]{"进入"});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on resume, not in onCreate, refreshes the list whenever the screen comes back
		// to the foreground.
		requestVouchers();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setTitle("全部优惠券");
		titleBar.setLogoVisible(false);
		titleBar.setRightText("兑换优惠券");
		titleBar.setRightTextClick(new VoucherExchangeClickListener(this));
		listView = (ListView) findViewById(R.id.lv_voucher);
		noVoucherImage = (ImageView) findViewById(R.id.iv_none_voucher);
		noVoucherText = (TextView) findViewById(R.id.tv_none_voucher);

	}

	/**
	 * 请求优惠券数据
	 */
	private void requestVouchers() {
		VoucherTotalCallback voucherTotalCallback = new VoucherTotalCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(voucherTotalCallback);
		wrapper.request(S2cGetVoucherInfo.class,"1090005",true,new VoucherTotalRequest(this));
	}

	/**
	 * 展示数据
	 * 
	 * @param result
	 */
	final void showVouchers(S2cGetVoucherInfo result) {
		try {
			// A null result throws here; the catch below only logs it and leaves the list
			// unchanged.
			List<VoucherInfo> received = result.getVoucherInfo();
			if (voucherList == null) {
				voucherList = new ArrayList<VoucherInfo>();
			}
			// The same list instance is cleared and refilled. For example, a screen showing 3
			// vouchers that receives 1 ends with 1 entry after notifyDataSetChanged, and a null
			// voucher list from the server leaves it empty.
			voucherList.clear();
			if (received != null) {
				voucherList.addAll(received);
			}
			if (adapter == null) {
				// 第一次进来时才赋值
				adapter = new VoucherTotalAdapter(context, voucherList);
			}
			
			// The adapter is bound only once; every later load only calls notifyDataSetChanged on
			// it.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Failures are only logged; the user gets no message.
			LogUtils.log(
					"CarVoucherTotalListAcitivity.dealWithSuccess",
					e.toString());
		}
	}
}
