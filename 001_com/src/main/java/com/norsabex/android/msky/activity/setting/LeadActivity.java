/*
 * Shows a two-page guide in a ViewPager with no window title. onCreate builds a list of the first
 * and second lead fragments, wraps it in a FragAdapter backed by the support fragment manager,
 * sets it on the pager, and opens on page 0.
 */
package com.norsabex.android.msky.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.norsabex.android.msky.activity.fragment.LeadFirstFragment;
import com.norsabex.android.msky.activity.fragment.LeadSecFragment;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends FragmentActivity {
	private ViewPager pager;
	private FragAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; calling it after content is added
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lead_layout);
		pager = (ViewPager) findViewById(R.id.pager);
		List<Fragment> fragList = new ArrayList<Fragment>();
		// List order is page order, so LeadFirstFragment is page 0 and LeadSecFragment is page 1.
		fragList.add(new LeadFirstFragment());
		fragList.add(new LeadSecFragment());
		adapter = new FragAdapter(this, this.getSupportFragmentManager(),
				fragList);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}
}
