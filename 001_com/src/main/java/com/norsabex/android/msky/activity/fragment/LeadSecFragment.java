/*
 * Shows the second guide page, whose two image buttons, one for login and one for registration,
 * each get a click listener built with this fragment.
 */
package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.norsabex.android.msky.R;

public class LeadSecFragment extends Fragment
{
	/**
	 * A public no-argument constructor, which the framework needs in order to re-create the
	 * fragment.
	 */
	public LeadSecFragment()
	{
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View ll = inflater.inflate(R.layout.fragment_lead_sec, container,false);
		
		ImageButton loginBtn = (ImageButton)ll.findViewById(R.id.ImageButton_go_login);
		ImageButton registBtn = (ImageButton)ll.findViewById(R.id.imageButton_register);
		loginBtn.setOnClickListener(new LeadSecFirstClickListener(this));
		registBtn.setOnClickListener(new LeadSecSecondClickListener(this));
		return ll;
	}
}
