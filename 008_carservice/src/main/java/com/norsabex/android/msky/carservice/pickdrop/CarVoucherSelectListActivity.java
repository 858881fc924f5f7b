/*
 * Shows the vouchers available for a car service order and hands the user's choice back to the
 * caller. onCreate binds the views, then reads a serializable CarServiceParam from the intent
 * extras, copies its trip fields into a C2sSelectVoucherList and sends it with pid "1090017". The
 * response goes to handleVoucherInfo, which switches between the list and the empty-state image
 * and text. The adapter and row listener are installed on the first response. Tapping a row or the
 * title bar's right text posts a VoucherInfo on the default EventBus and finishes, so the result
 * travels by event rather than by an activity result.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.VoucherSelectAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sSelectVoucherList;
import com.norsabex.android.msky.carservice.s2c.S2cGetVoucherInfo;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：选择代金券列表
 * 
 */
public class CarVoucherSelectListActivity extends AbstractActivity implements View.OnClickListener {
	private VoucherSelectAdapter voucherAdapter; // 代金券列表适配器
	private ListView voucherListView; // 代金券列表
	private CommonTitleBar titleBar;
	private TextView titleRightText, noneVoucherText;
	private Context context;
	private ImageView noneVoucherImage;
	private CarServiceParam serviceParam; // 用车参数
	private C2sSelectVoucherList selectVoucherRequest;
	private String selectedVoucherId; // 已经选中的代金券Id
	private List<VoucherInfo> voucherList; // 代金券列表数据
	/**
	 * Starts as an empty object and is replaced by whatever the request callback delivers,
	 * including null.
	 */
	private S2cGetVoucherInfo voucherInfoResponse = new S2cGetVoucherInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_select_list);
		// Kept so handleVoucherInfo can build the adapter from inside the request callback.
		context = CarVoucherSelectListActivity.this;
		initViews();
		initData();
	}

	/**
	 * 初始化界面View
	 */
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView) findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setTitle("选择优惠券");
		titleBar.setLogoVisible(false);
		// The listener is attached at once, but the right text gets its "不使用" label only when
		// vouchers come back.
		titleRightText.setOnClickListener(this);
		voucherListView = (ListView) findViewById(R.id.lv_select_voucher);
		noneVoucherImage = (ImageView) findViewById(R.id.iv_none_voucher);
		noneVoucherText = (TextView) findViewById(R.id.tv_none_voucher);
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras or without the "CarServiceParam" key, no request is sent and no message
		// is shown. A key holding null shows the "no data" toast instead.
		if (bundle != null && bundle.containsKey("CarServiceParam")) {
			serviceParam = (CarServiceParam) bundle.getSerializable("CarServiceParam");
			if (serviceParam == null) {
				showNoVoucherMessage();
			} else {
				selectVoucherRequest = new C2sSelectVoucherList();
				selectVoucherRequest.setAgentId(serviceParam.getAgentId());
				selectVoucherRequest.setCarGroupId(serviceParam.getCarGroupId());
				selectVoucherRequest.setDeptAirportCode(serviceParam.getDeptAirportCode());
				selectVoucherRequest.setDestAirportCode(serviceParam.getDestAirportCode());
				selectVoucherRequest.setEstimatePrice(serviceParam.getEstPrice());
				selectVoucherRequest.setFlightDate(serviceParam.getFlightDate());
				selectVoucherRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
				selectVoucherRequest.setServiceId(serviceParam.getServiceId());
				selectVoucherRequest.setSlat(serviceParam.getSlat());
				selectVoucherRequest.setSlng(serviceParam.getSlng());
				selectVoucherRequest.setDepartureTime(serviceParam.getDepartureTime());
				selectVoucherRequest.setFlightNo(serviceParam.getFlightNo());
				// The previously chosen voucher id is passed to the adapter later, so that entry
				// can be shown as selected when the list first appears.
				selectedVoucherId = serviceParam.getVocherId();
				requestVoucherList();// 请求接口
			}
		}
	}

	/**
	 * 查询代金券列表接口
	 */
	private void requestVoucherList() {
		UmeHttp.defaultRequest()
				.pid("1090017")
				.data(selectVoucherRequest)
				.request(new RequestCallback<S2cGetVoucherInfo>(this) {
					@Override
					public void onRequestSuccess(S2cGetVoucherInfo response, boolean success) {
						handleResponse(response,success);
					}

					// The success flag is not checked. The response object alone decides between
					// the list, the empty state and the toast.
					public void handleResponse(S2cGetVoucherInfo response, boolean success) {
						voucherInfoResponse = response;
						handleVoucherInfo(voucherInfoResponse);
					}

				});
	}

	/**
	 * 处理对应代金券数据
	 * 
	 * @param voucherInfoResponse
	 */
	private void handleVoucherInfo(S2cGetVoucherInfo voucherInfoResponse) {
		if (voucherInfoResponse == null) {
			showNoVoucherMessage();
		} else {
			try {
				voucherList = voucherInfoResponse.getVoucherInfo();
				// A null list and a zero-size list both count as empty. Either way the field is
				// replaced by an empty ArrayList, so the adapter is never built on null.
				boolean voucherEmpty = voucherList == null || voucherList.size() == 0;
				if (voucherEmpty) {
					noneVoucherImage.setVisibility(View.VISIBLE);
					noneVoucherText.setVisibility(View.VISIBLE);
					voucherListView.setVisibility(View.INVISIBLE);
					voucherList = new ArrayList<VoucherInfo>();
				} else {
					voucherListView.setVisibility(View.VISIBLE);
					noneVoucherImage.setVisibility(View.INVISIBLE);
					noneVoucherText.setVisibility(View.INVISIBLE);
					titleBar.setRightText("不使用");
				}
				// The adapter is built only once, from the list as it stands on the first
				// response.
				if (voucherAdapter == null)
					voucherAdapter = new VoucherSelectAdapter(context, voucherList);
				// The selected id and the row listener are set only while the ListView has no
				// adapter. Later responses just refresh the existing adapter.
				if (voucherListView.getAdapter() == null) {
					voucherAdapter.setSelectedVoucherId(selectedVoucherId);
					voucherListView.setAdapter(voucherAdapter);
					voucherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The row is marked first, then the item at that position is posted
							// and the screen closes. With nothing marked, the caller receives only
							// the event.
							voucherAdapter.setSelectedPosition(position);
							voucherAdapter.notifyDataSetChanged();
							VoucherInfo item = (VoucherInfo) voucherAdapter.getItem(position);
							EventBus.getDefault().post(item);
							finish();
						}
					});
				} else {
					voucherAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				SystemLog.error("CarVoucherSelectListActivity.dealWithSuccess", e.toString());
				showNoVoucherMessage();
				SysProgress.closeProgress();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_tv_right) {
			// 点击不使用
			VoucherInfo item = new VoucherInfo();
			// This reads serviceParam, which initData sets only when the extras hold the
			// "CarServiceParam" key.
			item.setAgentId(serviceParam.getAgentId());
			item.setUserClickedUnused(true); // 用户明确点击不使用
			EventBus.getDefault().post(item);
			finish();
		}

	}

	@Override
	public String getPageId() {
		// Fixed page id returned to AbstractActivity for this screen.
		return "109011";
	}

	/**
	 * Closes any open progress indicator before the toast, so the screen stops waiting in every
	 * no-data path.
	 */
	private void showNoVoucherMessage() {
		SysProgress.closeProgress();
		Toast.makeText(getApplicationContext(), "未找到数据", Toast.LENGTH_SHORT).show();
	}

}
