package com.norsabex.android.msky.activity.tax;

import cn.hx.msky.mob.p1.c2s.param.C2sSubmitTaxRefundRuler;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.dialog.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of the submission: the passport photo (image type 4, extra "passportPath"); then the
 * form goes to the server (1140002, the tax service's submission) with the bank, card, owner,
 * phone, bank area and the four photos' keys; its answer goes to the screen's verifyHandler.
 */
class PhoneValidator extends BankCardValidator {

	PhoneValidator(TaxBankCardActivity activity) {
		super(activity, 4, "passportPath");
	}

	@Override
	void next() {
		if (activity.verifying) {
			return;
		}
		C2sSubmitTaxRefundRuler param = new C2sSubmitTaxRefundRuler();
		param.setTransAcctBankCode(activity.bankCode);
		param.setTransAcctNo(activity.cardNumberEdit.getText().toString());
		param.setTransAcctOwner(activity.accountNameEdit.getText().toString());
		param.setCustomTel(activity.phoneEdit.getText().toString());
		param.setTransAcctProv(activity.provCode);
		param.setTransAcctCity(activity.cityCode);
		List<String> fileKeys = new ArrayList<String>(4);
		for (BankCardValidator step : activity.validators) {
			fileKeys.add(step.fileKey);
		}
		param.setFileKeyList(fileKeys);
		ProgressUtil.dismissProgress();
		activity.doBusiness(new BusinessRequest("query", "1140002", param, 3),
				new BusinessCallback(0, "提交退税申请失败", "cn.hx.msky.mob.p1.s2c.data.S2cStatus",
						activity.verifyHandler));
	}
}
