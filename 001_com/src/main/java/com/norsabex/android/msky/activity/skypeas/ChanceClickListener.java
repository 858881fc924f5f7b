package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.Chance;

/**
 * A tapped way of gaining points: the invite entry ("邀请") opens InviteActivity, the share entry
 * ("查看") ShareActivity, a server entry with a url opens it in the web screen.
 */
class ChanceClickListener implements AdapterView.OnItemClickListener {
	private final SkypeasGainFragment fragment;

	ChanceClickListener(SkypeasGainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Chance chance = fragment.chances.get(position);
		Intent intent = new Intent();
		if (chance.isNavitive()) {
			String target = "邀请".equals(chance.getButtonTitle()) ? "InviteActivity" : "ShareActivity";
			intent.setClassName(fragment.getActivity(), "com.norsabex.android.msky.activity.skypeas." + target);
		} else if (!TextUtils.isEmpty(chance.getUrl())) {
			intent.setClassName(fragment.getActivity(), "com.norsabex.android.msky.activity.util.WebViewActivity");
			intent.putExtra("url", chance.getUrl());
			intent.putExtra("title", chance.getTitle());
		} else {
			return;
		}
		fragment.startActivity(intent);
	}
}
