/*
 * Displays one card level's privilege list: onCreateView inflates the layout, takes the list
 * stored under "ffc_card_details" in the arguments, and attaches a PrivilegeAdapter built with
 * this fragment to the list view.
 */
package com.norsabex.android.msky.activity.checkin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;

import com.norsabex.android.msky.R;

import java.util.List;

public class FFCCardTypeDetailsFragment extends Fragment {
	private View rootView;
	private PrivilegeAdapter adapter;
	ListView listView;
	List<S2cFfpPrivilegeInfoBean> privileges;
	Drawable divider;
	S2cFfpPrivilegeInfoBean privilegeInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView =inflater.inflate(R.layout.ffc_card_type_details_fragment, container, false);
		// Needs arguments set before the view is created, as SelectPagerAdapter sets them; without
		// them getArguments returns null and this line throws.
		privileges=(List<S2cFfpPrivilegeInfoBean>) getArguments().getSerializable("ffc_card_details");
		listView =(ListView) rootView.findViewById(R.id.listView_privilege);
		adapter = new PrivilegeAdapter(this);
		listView.setAdapter(adapter);
		divider =getResources().getDrawable(R.drawable.list_normal_divider);
		// A Drawable draws nothing until it has bounds, so the divider is sized to its minimum
		// width and height.
		divider.setBounds(0, 0, divider.getMinimumWidth(), divider.getMinimumHeight());
		return rootView;
	}

}
