/*
 * Shows a guessing screen that fetches the user's guess data when created and shows one of four
 * fragments depending on a state value. onCreate sets up the title bar, hides the content layout
 * and starts loadUserPoints; the reply goes to pointsGuessHandler. showGuessResult then sets up
 * the sliding panel when the data reports orders and swaps in the fragment for the state. Opening
 * the panel calls expand, which requests the open orders and sends the reply to responseHandler;
 * that handler also gets loadUserGuess replies. The expanded flag, set by the panel's callbacks,
 * decides whether the back key finishes the activity.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;
import cn.hx.msky.mob.p1.s2c.data.S2cOpenOrders;
import cn.hx.msky.mob.p1.s2c.data.S2cOpenOrdersSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.BackgroundStyleListener;
import com.norsabex.android.msky.view.Panel;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;

@TargetApi(11)
@SuppressLint("NewApi")
public class SkypeasGuessActivity extends AbstractActivity implements
		BackgroundStyleListener {

	ActivityHelper helper;

	ImageView toggleImage;
	SystemTitle titleBar;
	LinearLayout contentLayout;
	private FrameLayout fragmentContainer;
	Panel panel;
	/**
	 * Set only by the expand and collapse callbacks.
	 */
	private boolean expanded = false;

	S2cMskyUserPointsGuess userPointsGuess;
	S2cMskyUserPointsGuess lastGuess;
	S2cOpenOrders openOrders;
	ListView ordersList;
	List<S2cOpenOrdersSub> openOrderList;

	/**
	 * Sets up the orders panel when the user has orders and shows the
	 * fragment matching the given state (1 to 4).
	 */
	static void showGuessResult(SkypeasGuessActivity activity, int state,
			S2cMskyUserPointsGuess guess) {
		// The panel views are looked up only here, so panel, toggleImage and ordersList stay null
		// unless the data reports orders; guess must be non-null because it is read first.
		if (guess.getHasOrders() == 1) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.panel = (Panel) activity.findViewById(R.id.guess_panel);
			activity.panel.setInterpolator(new AccelerateDecelerateInterpolator());
			activity.panel.setListener(activity);
			FrameLayout panelContent = (FrameLayout) activity.findViewById(R.id.guess_panel_content);
			int offset = CommonUtil.dipToPx(activity.getApplicationContext(), 100.0F);
			ViewGroup.LayoutParams layoutParams = panelContent.getLayoutParams();
			WindowManager windowManager = activity.getWindowManager();
			windowManager.getDefaultDisplay().getWidth();
			// The panel content fills the screen below the title bar minus a fixed offset: a
			// 1280px display with a 96px title bar and an offset that converts to 200px gives
			// 984px.
			layoutParams.height = windowManager.getDefaultDisplay().getHeight()
					- activity.titleBar.getHeight() - offset;
			panelContent.setLayoutParams(layoutParams);
			activity.toggleImage = (ImageView) activity.findViewById(R.id.toggle_image);
			activity.toggleImage.setBackgroundResource(R.drawable.arrows_up);
			activity.ordersList = (ListView) activity.findViewById(R.id.guess_orders_list);
		}
		// Any state other than 1 to 4 leaves the container's current fragment in place.
		if (state == 1) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			SkypeasNoTravelFragment fragment = new SkypeasNoTravelFragment();
			transaction.replace(R.id.guess_fragment_container, fragment);
			// The commit only schedules the transaction, so the bundle set just after is in place
			// when the fragment is attached. Allowing state loss means the replace still runs if
			// the reply arrives after the state was saved.
			transaction.commitAllowingStateLoss();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", guess);
			fragment.setArguments(bundle);
		} else if (state == 2) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			SkypeasJoinFragment fragment = new SkypeasJoinFragment();
			transaction.replace(R.id.guess_fragment_container, fragment);
			transaction.commitAllowingStateLoss();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", guess);
			fragment.setArguments(bundle);
		} else if (state == 3) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			SkypeasDevoteToCompleteFragment fragment = new SkypeasDevoteToCompleteFragment();
			transaction.replace(R.id.guess_fragment_container, fragment);
			transaction.commitAllowingStateLoss();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", guess);
			fragment.setArguments(bundle);
		} else if (state == 4) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			SkypeasDelayingFragment fragment = new SkypeasDelayingFragment();
			transaction.replace(R.id.guess_fragment_container, fragment);
			transaction.commitAllowingStateLoss();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", guess);
			fragment.setArguments(bundle);
		}
	}

	/**
	 * Queries the guess data (1102002).
	 */
	public final void loadUserPoints() {
		// The reply is routed to pointsGuessHandler, not responseHandler, which keeps the first
		// load apart from later queries.
		BusinessRequest request = new BusinessRequest("query", "1102002",
				new PointsGuessCallback(this), 3);
		BusinessCallback callback = new BusinessCallback(0, null, S2cMskyUserPointsGuess.class.getName(),  pointsGuessHandler);
		RequestSender requestSender = new RequestSender(this);
		requestSender.execute(request, callback, this);
	}

	/**
	 * Queries the guess data (1102003).
	 */
	public final void loadUserGuess() {
		// Unlike loadUserPoints, the reply goes to responseHandler, the same handler that gets the
		// open orders.
		BusinessRequest request = new BusinessRequest("query", "1102003",
				new GuessCallback(this), 3);
		BusinessCallback callback = new BusinessCallback(0, null, S2cMskyUserPointsGuess.class.getName(),  
				responseHandler);
		RequestSender requestSender = new RequestSender(this);
		requestSender.execute(request, callback, this);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_skypeas_guess);
		PageTracker.onPageCreate(this, "SkypeasGuessActivity");
		titleBar = (SystemTitle) findViewById(R.id.sys_title_bar);
		titleBar.showBackButton();
		titleBar.setBackListener(new TitleBarListener(this));
		titleBar.init();
		titleBar.requestFocus();
		((TextView)findViewById(R.id.sys_guess_title)).setText("延误猜一猜");
		
		titleBar.rightButton.setVisibility(View.VISIBLE);
		titleBar.rightButton.setText("旅豆明细");
		titleBar.rightButton.setOnClickListener(new DetailClickListener(this));
		fragmentContainer = (FrameLayout) findViewById(R.id.guess_fragment_container);
		contentLayout = (LinearLayout) findViewById(R.id.guess_content_layout);
		// Stays hidden until showGuessResult finds that the user has orders.
		contentLayout.setVisibility(View.GONE);
		// The handlers used here are field initializers, so they already exist when onCreate runs.
		loadUserPoints();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// While the panel is open the back key is consumed and handed to the panel instead
				// of closing the screen.
				if (expanded) {
					panel.expand();
				} else {
					finish();
				}
				// Returning true stops the back press from also reaching the default handling.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final void collapse() {
		// Called back by the panel it was registered on, so toggleImage is set by then.
		toggleImage.setBackgroundResource(R.drawable.arrows_up);
		expanded = false;
	}

	@Override
	public final void expand() {
		toggleImage.setBackgroundResource(R.drawable.arrows_down);
		expanded = true;
		// Each opening of the panel sends a fresh open orders query; repeated openings send
		// repeated requests.
		BusinessRequest request = new BusinessRequest("query", "1102013",
				new OpenOrdersCallback(this), 3);
		// Uses the value 1 where the guess queries pass 0, and names the open orders class for the
		// reply.
		BusinessCallback callback = new BusinessCallback(
				1, null,
				S2cOpenOrders.class.getName(), responseHandler);
		RequestSender requestSender = new RequestSender(this);
		// Sent without a progress indicator and without the activity argument the other queries
		// pass.
		requestSender.executeNoProgress(request, callback);
	}

	private Handler responseHandler = new GuessResponseHandler(this);
	private final Handler pointsGuessHandler = new PointsResponseHandler(this);
}
