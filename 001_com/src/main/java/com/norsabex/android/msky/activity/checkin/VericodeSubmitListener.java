package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMuffp;

/**
 * Submit of FFCCardListActivity's verification dialog: with a code typed, the dialog closes and the
 * card's mileage is asked (1101041) with the code and the image's uuid; the answer reloads the list
 * (callback id (position + 1) * 100).
 */
class VericodeSubmitListener implements View.OnClickListener {
	private final FFCCardListActivity activity;
	private final int position;
	private final S2cGetFFP ffp;
	private final Handler handler;

	VericodeSubmitListener(FFCCardListActivity activity, int position, S2cGetFFP ffp, Handler handler) {
		this.activity = activity;
		this.position = position;
		this.ffp = ffp;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		String code = activity.vericodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.vericodeDialog.dismiss();
		FFCCardListActivity.clearVericodeDialog(activity);
		C2sGetMuffp param = new C2sGetMuffp();
		param.setFfpId(ffp.getFfpId());
		param.setVeriCode(code);
		param.setUuid(activity.airlineVericode.getUuid() == null ? "" : activity.airlineVericode.getUuid());
		activity.doBusiness(new BusinessRequest("query", "1101041", param, 3), new BusinessCallback(
				(position + 1) * 100, "查询里程失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler));
	}
}
