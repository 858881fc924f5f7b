/*
 * Puts a sliding menu on top of AbstractActivity through SlidingActivityHelper, which is created
 * in onCreate after super.onCreate. Every setContentView overload ends in the three-argument one,
 * which registers the view with the helper as the content above the menu. findViewById falls back
 * to the helper's views. slidingDelegate is null until onCreate, so content must be set after
 * super.onCreate.
 */
package com.zalnefen.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnefen.slidingmenu.lib.SlidingMenu;
import com.norsabex.android.msky.activity.AbstractActivity;

public class SlidingFragmentActivity extends AbstractActivity {
	
	private SlidingActivityHelper slidingDelegate;

	public final SlidingMenu getSlidingMenu() {
		return slidingDelegate.getSlidingMenu();
	}

	@Override
	public View findViewById(final int id) {
		final View v = super.findViewById(id);
		if (v != null) {
			return v;
		}

		return slidingDelegate.findViewById(id);
		
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingDelegate = new SlidingActivityHelper(this);
		slidingDelegate.onCreate();
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		final boolean l_return = slidingDelegate.onKeyUp(keyCode);
		// The helper handles the key first; only when it returns false does the framework handle
		// the event.
		return (!l_return) ? super.onKeyUp(keyCode, event): l_return;
	}

	@Override
	public void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Forwarded after super so the helper sees the created activity.
		slidingDelegate.onPostCreate(savedInstanceState);
	}

	public void setBehindContentView(final View view) {
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		slidingDelegate.setBehindContentView(view);
	}

	@Override
	public void setContentView(final int id) {
		// Inflates with no parent; the next overload then applies full-size layout params.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(final View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		slidingDelegate.registerAboveContentView(view);
	}

}
