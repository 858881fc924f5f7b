package com.norsabex.android.msky.activity.boarding;

import android.app.Dialog;
import android.view.View;

/** "取消" of CkiLiveSeatMap's "this flight assigns seats itself" dialog: check-in is given up, the screen closes. */
class DismissListener implements View.OnClickListener {
	private final CkiLiveSeatMap map;
	private final Dialog dialog;

	DismissListener(CkiLiveSeatMap map, Dialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		map.finish();
	}
}
