package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.S2cAccountIDItem;

import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * A certificate tapped: it becomes the selected one and a dialog offers to change it (answer to
 * actionHandler).
 */
class CertItemClickListener implements AdapterView.OnItemClickListener {

	private final AccountListActivity activity;

	CertItemClickListener(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.certList == null || position < 0 || position >= activity.certList.size()) {
			return;
		}
		S2cAccountIDItem cert = activity.certList.get(position);
		activity.selectedCert = cert;
		int type = cert.getCertType();
		String typeName = type >= 0 && type < activity.certTypeNames.length ? activity.certTypeNames[type] : "";
		DialogUtil.showDialog(activity, activity.actionHandler, typeName, cert.getCertNo(), "修改", "取消", 1);
	}
}
