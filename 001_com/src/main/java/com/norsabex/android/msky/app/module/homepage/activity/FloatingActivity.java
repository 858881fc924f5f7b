/*
 * Shows a floating action menu over a full-screen root layout and hands the user's choice back to
 * the caller. During onCreate, initViews creates the handler, and initActionButtons then posts an
 * ExpandMenuTask on it 50 ms later. Tapping the background collapses the menu with a
 * MenuCollapseCallback and posts a ShowRootLayoutTask after another 50 ms. Button A opens the
 * add-travel screen, and buttons B, C and D finish with RESULT_OK and an int "click" extra.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.floatingbutton.FloatingActionButton;
import com.braranor.android.lib.common.view.floatingbutton.FloatingActionsMenu;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.myjourney.AddTravelByTktnumActivity;

@SuppressLint("HandlerLeak")
public class FloatingActivity extends AbstractActivity implements View.OnClickListener {
	
	private RelativeLayout rootLayout;
	private Handler handler;
	FloatingActionsMenu actionsMenu;
	private FloatingActionButton actionA,actionB,actionC,actionD;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floating);
		
		// initViews must run first, because initActionButtons posts to the handler that initViews
		// creates, and with the order reversed the handler would still be null.
		initViews();
		initActionButtons();
	}
	
	@Override
	public void onStart() {
		disableStatusBar();
		super.onStart();
	}

	private void initViews() {
		rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
		
		rootLayout.setOnClickListener(this);
		
		handler = new FloatingHandler(this);
	}
	
	/**
	 * Returns the handler built in initViews, which is null until onCreate has run.
	 */
	public Handler getHandler() {
		return handler;
	}

	private void initActionButtons() {
		actionsMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
		// The existing params keep the layout's alignment rules; only the margins change, to a
		// 16 dp right margin and a 66 dp bottom margin.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionsMenu.getLayoutParams();
		params.setMargins(0, 0, StringUtils.dpToPx(this, 16.0F), StringUtils.dpToPx(this, 66.0F));
		actionsMenu.setLayoutParams(params);
		
		actionA = (FloatingActionButton) findViewById(R.id.action_a);
		actionB = (FloatingActionButton) findViewById(R.id.action_b);
		actionC = (FloatingActionButton) findViewById(R.id.action_c);
		actionD = (FloatingActionButton) findViewById(R.id.action_d);
		
		actionA.setOnClickListener(this);
		actionB.setOnClickListener(this);
		actionC.setOnClickListener(this);
		actionD.setOnClickListener(this);
		
		// The menu is expanded through a delayed post rather than directly here, so the expansion
		// runs 50 ms after the buttons are wired.
		handler.postDelayed(new ExpandMenuTask(this), 50);
		
	}

	@Override
	public void onClick(View v) {
		// The intent stays null unless one of the result branches builds it.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.root_layout:			
			actionsMenu.collapse(new MenuCollapseCallback(this));
			handler.postDelayed(new ShowRootLayoutTask(this), 50);
			break;
		case R.id.action_a:
			openAddTravel();
			break;
		case R.id.action_b:
			intent = new Intent();
			// The caller tells the buttons apart by this extra: B sends 5, C sends 3 and D sends
			// 4.
			intent.putExtra("click", 5);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.action_c:
			intent =new Intent();
			intent.putExtra("click", 3);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.action_d:
			intent =new Intent();
			intent.putExtra("click", 4);
			this.setResult(RESULT_OK, intent);
			this.finish();
			 break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * No result is set on this path, unlike buttons B to D; the activity just launches the
	 * ticket-number screen and closes itself.
	 */
	private void openAddTravel() {
		final Intent intent = new Intent();
		intent.setClass(this, AddTravelByTktnumActivity.class);

		this.startActivity(intent);
		this.finish();
	}
}
