/*
 * Lists the vouchers usable for one car-service order and lets the user pick one or decline.
 * readParams copies order fields from the CarServiceParam extra into a C2sSelectVoucherList
 * request, sent under service code 1090017. showVouchers fills the list, marks the order's current
 * voucher id and wires item clicks. A click on a voucher with a user voucher id returns it with
 * the response's activity text and calls EventBus.a().c with it. The title bar's right text
 * instead passes a voucher that carries only the agent id.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.VoucherSelectAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sSelectVoucherList;
import com.norsabex.android.msky.carservice.s2c.S2cGetVoucherInfo;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarVoucherSelectListActivity extends AbstractActivity implements View.OnClickListener {

	private Context context;
	private ListView listView;
	private TextView rightTextView;
	private ImageView emptyImageView;
	private TextView emptyTextView;
	private List<VoucherInfo> voucherList;
	VoucherSelectAdapter voucherAdapter;
	private CarServiceParam carServiceParam;
	S2cGetVoucherInfo response = new S2cGetVoucherInfo();
	private CommonTitleBar titleBar;
	/**
	 * The voucher id already on the order. It is given to the adapter once, when the adapter is
	 * first attached.
	 */
	private String selectedVoucherId;
	/**
	 * Built in readParams; requestVouchers sends whatever is stored here.
	 */
	private C2sSelectVoucherList voucherRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_select_list);
		// The application context, used to build the adapter.
		context = getApplicationContext();
		initViews();
		readParams();
	}
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightTextView=(TextView) findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setTitle("选择优惠券");
		titleBar.setLogoVisible(false);
		rightTextView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_select_voucher);
		emptyImageView = (ImageView) findViewById(R.id.iv_none_voucher);
		emptyTextView = (TextView) findViewById(R.id.tv_none_voucher);
	}

	private void readParams() {
		Bundle bundle = getIntent().getExtras();

		// With no bundle or no key, nothing is requested and the page stays empty with no message.
		if (bundle != null && bundle.containsKey("CarServiceParam")) {
			carServiceParam = (CarServiceParam) bundle.getSerializable("CarServiceParam");
			if (carServiceParam == null){
				showNotFound();
			} else {
				voucherRequest = new C2sSelectVoucherList();
				voucherRequest.setAgentId(carServiceParam.getAgentId());
				voucherRequest.setCarGroupId(carServiceParam.getCarGroupId());
				voucherRequest.setDeptAirportCode(carServiceParam.getDeptAirportCode());
				voucherRequest.setDestAirportCode(carServiceParam.getDestAirportCode());
				voucherRequest.setEstimatePrice(carServiceParam.getEstPrice());
				voucherRequest.setFlightDate(carServiceParam.getFlightDate());
				voucherRequest.setFlightDelayTime(carServiceParam.getFlightDelayTime());
				voucherRequest.setServiceId(carServiceParam.getServiceId());
				voucherRequest.setSlat(carServiceParam.getSlat());
				voucherRequest.setSlng(carServiceParam.getSlng());
				voucherRequest.setDepartureTime(carServiceParam.getDepartureTime());
				voucherRequest.setFlightNo(carServiceParam.getFlightNo());
				selectedVoucherId=carServiceParam.getVocherId();
				requestVouchers();
			}
		}
	}
	private void requestVouchers() {
		VoucherSelectCallBack callBack = new VoucherSelectCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cGetVoucherInfo.class,  "1090017",  true, voucherRequest);
	}

	protected class VoucherSelectCallBack extends DefaultOkHttpCallBack<S2cGetVoucherInfo>{

		public VoucherSelectCallBack(Context context) {
			super(context);
		}
		@Override
		public void onSuccess(S2cGetVoucherInfo result) {
			// Passes the result on unchecked; showVouchers reports a null result as not found.
			showVouchers(result);
		}
	}

	final void showVouchers(final S2cGetVoucherInfo response){
		if (response == null) {
			showNotFound();
		} else {
			try {
				voucherList = response.getVoucherInfo();
				// A missing or empty list shows the empty image and text, hides the list and uses
				// an empty list. The decline text "不使用" is set only when vouchers exist.
				if (voucherList == null || voucherList.size() == 0) {
					emptyImageView.setVisibility(View.VISIBLE);
					emptyTextView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.INVISIBLE);
					voucherList = new ArrayList<VoucherInfo>();
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyImageView.setVisibility(View.INVISIBLE);
					emptyTextView.setVisibility(View.INVISIBLE);
					titleBar.setRightText("不使用");
				}
				// The adapter is built once, from the first list. Later calls reach the else
				// branch below and only notify it of changes.
				if (voucherAdapter == null) {
					voucherAdapter = new VoucherSelectAdapter(context, voucherList);
				}
				// The first attach sets the selected id, the adapter and the click listener. The
				// listener keeps the response from this first call for its activity text.
				if (listView.getAdapter() == null) {
					voucherAdapter.setSelectedId(selectedVoucherId);
					listView.setAdapter(voucherAdapter);
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							VoucherInfo voucher = voucherAdapter.getItem(position);
							// Entries with a null or empty user voucher id are ignored on click.
							if (voucher.getUserVouchersId()==null||voucher.getUserVouchersId().equals("")) {
								return;
							}
							Intent intent = new Intent();
							intent.putExtra("voucher", voucher);
							
							intent.putExtra("voucherDetail", response.getActivityText1());
							
							setResult(RESULT_OK, intent);
							EventBus.a().c(voucher);
							finish();
						}
					});
				} else {
					voucherAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Logger.error("CarVoucherSelectListActivity.dealWithSuccess", e.toString());
				showNotFound();
				ActivityUtil.dismissProgressDialog();
			}
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_tv_right) {
			// The voucher passed here is otherwise empty except for the order's agent id.
			VoucherInfo voucher = new VoucherInfo();
			voucher.setAgentId(carServiceParam.getAgentId());
			EventBus.a().c(voucher);
			finish();
		}
	}
	/**
	 * Dismisses the progress dialog before the toast, so a failed load does not leave it on
	 * screen.
	 */
	private void showNotFound() {
		ActivityUtil.dismissProgressDialog();
		Toast.makeText(getApplicationContext(), "未找到数据", Toast.LENGTH_SHORT).show();
	}
}
