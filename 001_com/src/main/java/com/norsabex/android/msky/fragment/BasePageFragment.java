/*
 * Plain fragment with an empty setPageVisible hook; it creates no view of its own, since
 * onCreateView returns null.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasePageFragment extends Fragment {
	public void setPageVisible(boolean isVisible){
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		return null;
	}
}
