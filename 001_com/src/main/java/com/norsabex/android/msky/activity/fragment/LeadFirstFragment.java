/*
 * Shows the first guide page. It only inflates fragment_lead_first without attaching it to the
 * container, and has no state or listeners.
 */
package com.norsabex.android.msky.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.R;

public class LeadFirstFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View ll = inflater.inflate(R.layout.fragment_lead_first, container,false);
		return ll;
	}
}
