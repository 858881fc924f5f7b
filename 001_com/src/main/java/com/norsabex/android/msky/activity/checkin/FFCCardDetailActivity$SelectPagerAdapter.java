/*
 * Pager adapter for the card detail screen's privilege tabs. Page count and titles come from the
 * activity's tabTitles. Each page is an FFCCardTypeDetailsFragment given the privilege list whose
 * tier name matches the tab title.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;

import java.io.Serializable;
import java.util.List;

public class FFCCardDetailActivity$SelectPagerAdapter extends FragmentPagerAdapter {
	final FFCCardDetailActivity activity;

	public FFCCardDetailActivity$SelectPagerAdapter(FFCCardDetailActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.tabTitles.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Titles map back to the four tier lists. An unknown title leaves details null, so the
		// fragment gets a null "ffc_card_details" argument.
		String title = activity.tabTitles.get(position);
		List<S2cFfpPrivilegeInfoBean> details = null;
		if (title.equals("普通卡")) {
			details = activity.normalPrivileges;
		} else if (title.equals("银卡")) {
			details = activity.silverPrivileges;
		} else if (title.equals("金卡")) {
			details = activity.goldPrivileges;
		} else if (title.equals("白金卡")) {
			details = activity.platinumPrivileges;
		}
		// Each call overwrites the activity's detailsFragment and args, so those fields refer to
		// the page created last.
		activity.detailsFragment = new FFCCardTypeDetailsFragment();
		activity.args = new Bundle();
		activity.args.putSerializable("ffc_card_details", (Serializable) details);
		activity.detailsFragment.setArguments(activity.args);
		return activity.detailsFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.tabTitles.get(position);
	}
}
