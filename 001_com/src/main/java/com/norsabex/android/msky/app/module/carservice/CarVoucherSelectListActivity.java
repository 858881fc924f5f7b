/*
 * Lets the user pick a voucher for a car service order, or choose none. loadParams copies trip and
 * price fields from the CarServiceParam extra into a C2sSelectVoucherList and requests the
 * vouchers that can be used. VoucherSelectCallback receives the reply, and showVouchers is the
 * package-visible entry that fills the list. Item clicks go to VoucherSelectItemClickListener. The
 * right title text posts an empty VoucherInfo on the default EventBus and closes the screen.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.VoucherSelectAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sSelectVoucherList;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetVoucherInfo;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择使用优惠券
 */
public class CarVoucherSelectListActivity extends AbstractActivity implements
	View.OnClickListener {
	private ListView listView;
	private Context context;
	private TextView titleRightText;
	private List<VoucherInfo> voucherList;
	private CommonTitleBar titleBar;
	private ImageView noVoucherImage;
	private TextView noVoucherText;
	VoucherSelectAdapter adapter;
	S2cGetVoucherInfo voucherResponse = new S2cGetVoucherInfo();
	private C2sSelectVoucherList voucherRequest;
	private CarServiceParam carServiceParam;
	private String selectedVoucherId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_select_list);
		// The application context is used to build the adapter.
		context = this.getApplicationContext();
		initViews();
		loadParams();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView) findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setTitle("选择优惠券");
		titleBar.setLogoVisible(false);

		// Taps on the right title text go to onClick below.
		titleRightText.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_select_voucher);
		noVoucherImage = (ImageView) findViewById(R.id.iv_none_voucher);
		noVoucherText = (TextView) findViewById(R.id.tv_none_voucher);
	}

	/**
	 * 加载页面参数
	 */
	private void loadParams() {
		Bundle bomd = getIntent().getExtras();
		// When the extras are missing or lack the key, nothing is requested and no message
		// appears. When the key holds null, the error toast is shown instead.
		if (bomd != null && bomd.containsKey("CarServiceParam")) {
			carServiceParam = (CarServiceParam) bomd
					.getSerializable("CarServiceParam");
			if (carServiceParam == null) {
				showLoadError();
				return;
			}
			voucherRequest = new C2sSelectVoucherList();
			voucherRequest.setAgentId(carServiceParam.getAgentId());
			voucherRequest.setCarGroupId(carServiceParam.getCarGroupId());
			voucherRequest.setDeptAirportCode(carServiceParam
					.getDeptAirportCode());
			voucherRequest.setDestAirportCode(carServiceParam
					.getDestAirportCode());
			voucherRequest.setEstimatePrice(carServiceParam.getEstPrice());
			voucherRequest.setFlightDate(carServiceParam.getFlightDate());
			voucherRequest.setFlightDelayTime(carServiceParam
					.getFlightDelayTime());
			voucherRequest.setServiceId(carServiceParam.getServiceId());
			voucherRequest.setSlat(carServiceParam.getSlat());
			voucherRequest.setSlng(carServiceParam.getSlng());
			voucherRequest.setDepartureTime(carServiceParam.getDepartureTime());
			voucherRequest.setFlightNo(carServiceParam.getFlightNo());
			// The previously chosen voucher id is passed to the adapter when it is first bound.
			this.selectedVoucherId = carServiceParam.getVocherId();
			requestVouchers();
		}
	}

	/**
	 * 请求可用优惠券
	 */
	private void requestVouchers() {
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new VoucherSelectCallback(this));
		// Service code 1090017, sent with the flag set to true where the other calls here pass
		// false.
		wrapper.request(
				S2cGetVoucherInfo.class, "1090017", true, voucherRequest);
	}

	/**
	 * 展示数据
	 * 
	 * @param result
	 */
	final void showVouchers(S2cGetVoucherInfo result) {
		// A null reply closes the progress indicator and shows the "no data" toast.
		if (result == null) {
			showLoadError();
			return;
		}
		try {
			voucherList = result.getVoucherInfo();
			if (voucherList == null || voucherList.size() == 0) {
				noVoucherImage.setVisibility(View.VISIBLE);
				noVoucherText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
				// An empty list is replaced by a fresh one so the adapter never receives null. The
				// "不使用" right text is set only when vouchers exist.
				voucherList = new ArrayList<VoucherInfo>();
			} else {
				listView.setVisibility(View.VISIBLE);
				noVoucherImage.setVisibility(View.INVISIBLE);
				noVoucherText.setVisibility(View.INVISIBLE);
				titleBar.setRightText("不使用");
			}
			if (adapter == null) {
				// 第一次进来时才赋值
				adapter = new VoucherSelectAdapter(context, voucherList);
			}
			// On first display the selected id is set, the adapter is bound and the item click
			// listener is attached. Later calls only call notifyDataSetChanged on the existing
			// adapter.
			if (listView.getAdapter() == null) {
				adapter.setSelectedVoucherId(selectedVoucherId);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new VoucherSelectItemClickListener(this));
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any failure while showing the list is logged under a fixed tag, followed by the
			// error toast, and the progress indicator is closed again.
			LogUtils.log(
					"CarVoucherSelectListActivity.dealWithSuccess",
					e.toString());
			showLoadError();
			SysProgress.closeProgress();
		}
	}

	/**
	 * 展示数据错误
	 */
	private void showLoadError() {
		// Closes the shared progress indicator before telling the user that nothing was found.
		SysProgress.closeProgress();
		Toast.makeText(getApplicationContext(), "未找到数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_tv_right:
			// An empty VoucherInfo stands for choosing no voucher, and it is posted before finish
			// so subscribers receive it as the screen closes.
			VoucherInfo voucherInfo = new VoucherInfo();
			EventBus.getDefault().post(voucherInfo);
			finish();
			break;
		}
	}
}
