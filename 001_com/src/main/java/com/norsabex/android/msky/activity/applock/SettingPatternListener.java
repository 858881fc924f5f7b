package com.norsabex.android.msky.activity.applock;

import java.util.List;

import com.norsabex.android.msky.view.PatternListener;

/**
 * Drawing on the lock view while setting the pattern: the first pattern (4 points or more) is kept and
 * "继续" is enabled (step 1); in the confirm step (2) the same pattern enables "确认" (step 3), another one
 * is refused and cleared a moment later.
 */
class SettingPatternListener implements PatternListener {

	private final ApplockSettingActivity activity;

	SettingPatternListener(ApplockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternCleared() {
		if (activity.step == 0) {
			activity.titleText.setText("完成后松开手指");
		}
	}

	@Override
	public void onPatternChanged(List<Integer> positions) {
		if (activity.step != 0) {
			return;
		}
		if (positions == null) {
			activity.titleText.setText("至少连接4个点，请重试");
			activity.handler.sendEmptyMessageDelayed(0, 1000L);
			return;
		}
		activity.firstPattern = positions;
		activity.step = 1;
		activity.titleText.setText("已记录图案");
		activity.leftButton.setText("重试");
		activity.rightButton.setText("继续");
		ApplockSettingActivity.setButtonEnabled(activity.rightButton, true);
	}

	@Override
	public void onUnlockResult(boolean succeed) {
		if (activity.step != 2) {
			return;
		}
		if (succeed) {
			activity.step = 3;
			activity.titleText.setText("你的新解锁图案:");
			ApplockSettingActivity.setButtonEnabled(activity.rightButton, true);
		} else {
			activity.titleText.setText("请重试");
			activity.handler.sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
