package com.norsabex.android.msky.activity.taxi;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;

/** "确定" of AdressSearchActivity: the typed text is taken as the address (as the hint says: 将“…”作为地址). */
class SearchClickListener implements View.OnClickListener {
	private final AdressSearchActivity activity;

	SearchClickListener(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(activity.getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
			return;
		}
		S2cBaiduMapData place = new S2cBaiduMapData();
		place.setName(text);
		place.setAddress(text);
		AddressChoice.choose(activity, place);
	}
}
