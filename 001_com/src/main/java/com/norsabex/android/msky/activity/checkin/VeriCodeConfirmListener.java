package com.norsabex.android.msky.activity.checkin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMuffp;

/**
 * OK of FFCDetailWithFullDataActivity's verification dialog: with a code typed, the dialog closes
 * and the card's mileage is asked (1101041) with the code and the uuid of the image it was read
 * from; without one a toast asks for it.
 */
class VeriCodeConfirmListener implements View.OnClickListener {
	private final FFCDetailWithFullDataActivity activity;

	VeriCodeConfirmListener(FFCDetailWithFullDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.veriCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity.getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.veriCodeDialog.dismiss();
		activity.cardLayout.setClickable(false);
		C2sGetMuffp param = new C2sGetMuffp();
		param.setFfpId(activity.ffpItem.getFfpId());
		param.setVeriCode(code);
		param.setUuid(activity.vericodeResult.getUuid() == null ? "" : activity.vericodeResult.getUuid());
		activity.doBusiness(new BusinessRequest("query", "1101041", param, 3), new BusinessCallback(1101041,
				"查询里程失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", activity.handler));
	}
}
