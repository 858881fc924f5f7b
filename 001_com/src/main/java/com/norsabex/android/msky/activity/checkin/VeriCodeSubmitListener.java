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
 * Save of FFPCardListActivity's verification dialog: with a code typed, the dialog closes, the card
 * shows as querying and its mileage is asked (1101041) with the code and the image's uuid; the
 * answer goes to the handler under the card's position (the button's tag).
 */
class VeriCodeSubmitListener implements View.OnClickListener {
	private final FFPCardListActivity activity;
	private final S2cGetFFP card;
	private final Handler handler;

	VeriCodeSubmitListener(FFPCardListActivity activity, S2cGetFFP card, Handler handler) {
		this.activity = activity;
		this.card = card;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		activity.vericodeText = activity.vericodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.vericodeText)) {
			Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		int position = v.getTag() instanceof Integer ? (Integer) v.getTag() : activity.selectedPosition;
		activity.vericodeDialog.dismiss();
		C2sGetMuffp param = new C2sGetMuffp();
		param.setFfpId(card.getFfpId());
		param.setVeriCode(activity.vericodeText);
		param.setUuid(activity.vericodeResult.getUuid() == null ? "" : activity.vericodeResult.getUuid());
		card.setStatus(2);
		activity.doBusiness(new BusinessRequest("query", "1101041", param, 3), new BusinessCallback(position,
				"查询里程失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler));
	}
}
