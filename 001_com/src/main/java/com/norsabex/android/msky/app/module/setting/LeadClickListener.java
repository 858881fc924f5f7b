package com.norsabex.android.msky.app.module.setting;

import android.view.View;

import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;

/**
 * Shared by the back arrow and "跳过": leaving the screen first asks for confirmation
 * (LeadDialogCallback on "确定").
 */
class LeadClickListener implements View.OnClickListener {
	private final LeadActivity activity;

	LeadClickListener(LeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showMaterialDialog(activity, null, activity.getString(R.string.auth_guide_tips),
				"确定", "取消", activity.dialogCallback, null);
	}
}
