package com.norsabex.android.msky.activity.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/** "Back" of a verification step: the step before shows again; at the first step the screen closes. */
class VerifyBackClickListener implements View.OnClickListener {
	private final VerifyCodeFragment fragment;

	VerifyBackClickListener(VerifyCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			activity.finish();
		} else {
			activity.getSupportFragmentManager().popBackStack();
		}
	}
}
