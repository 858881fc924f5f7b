package com.norsabex.android.msky.activity.flightstatus;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * A tapped followed flight asks for its current status (1060029, id 27); the answer opens its
 * details (the flight of that route when the number flies several). One request at a time.
 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	private final FlightAttentionListActivity activity;

	AttentionItemClickListener(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.loading || activity.attentionList == null || position < 0 || position >= activity.attentionList.size()) {
			return;
		}
		C2sAddAttention attention = activity.attentionList.get(position);
		String flightNo = attention.getRflightno();
		String date = attention.getRflightdate();
		activity.pendingPosition = position;
		activity.pendingFlightNo = flightNo;
		activity.pendingFlightDate = date;
		activity.selectedDate = date;
		activity.depCityFilter = attention.getRfromcity();
		activity.destCityFilter = attention.getRtocity();
		C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
		param.setFlightNo(flightNo);
		param.setDeptFlightDate(date);
		String checkCode = CommonUtil.getCheckCode(4, activity.getApplicationContext(), new String[] { flightNo, "", "", date });
		if (TextUtils.isEmpty(checkCode) || checkCode.equals("ERROR")) {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loading = true;
		activity.doBusiness(new BusinessRequest("query", "1060029", param, checkCode),
				new BusinessCallback(27, "网络异常，请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList",
						activity.flightStatusHandler));
	}
}
