/*
 * Entry screen for validating tickets and itineraries. Two tabs switch between a ticket panel and
 * an itinerary panel, a query form takes login name, flight number and code, and a sliding drawer
 * lists up to five previously stored numbers. Click, touch and server reply handling lives in
 * separate listener and handler classes, each built with this activity. currentMode selects both
 * the visible panel in updateTabs and the preference key that fills the drawer rows in
 * restoreValues, which runs on every resume. The back key starts a background save through
 * SaveStateRunnable.
 */
package com.norsabex.android.msky.activity.ticketvalidate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.norsabex.android.msky.app.entity.c2s.param.C2sVerifyNote;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

public class TicketValidateActivity extends AbstractActivity 
{
	private LinearLayout itemLayout1;
	private LinearLayout itemLayout2;
	private LinearLayout itemLayout3;
	private LinearLayout itemLayout4;
	private LinearLayout itemLayout5;

	int flag;

	/**
	 * Holds the five history rows; it is closed by the back key and by any touch the activity
	 * itself receives.
	 */
	SlidingDrawer drawer;

	/**
	 * The text and icon pairs back the five history rows; a row's icon is visible only while its
	 * text holds a number.
	 */
	TextView text1;
	private ImageView icon1;
	TextView text2;

	private ImageView icon2;
	TextView text3;

	private ImageView icon3;
	TextView text4;

	private ImageView icon4;
	TextView text5;

	private ImageView icon5;
	Context context = null;

	private SystemTitle title = null;
	C2sVerifyETk eTkRequest = null;
	C2sVerifyNote verifyNote = null;

	EditText loginNameField = null;
	EditText flightNoField = null;
	EditText codeField = null;
	EditText inputField = null;

	private RelativeLayout ticketTab = null;
	private RelativeLayout intineraryTab = null;

	/**
	 * Selects the active tab: -1 for ticket validation, 1 for itinerary validation. updateTabs and
	 * restoreValues handle only these two values.
	 */
	int currentMode = -1;

	private LinearLayout ticketPanel = null;
	private LinearLayout intineraryPanel = null;
	/**
	 * The listeners and handlers below each receive this activity; the fields left package-private
	 * can be reached from classes in this package.
	 */
	private View.OnLongClickListener longClickListener = new TicketItemLongClickListener(this);
	Handler validateHandler = new ValidateHandler(this);
	private View.OnClickListener toggleClickListener = new ToggleClickListener(this);
	private View.OnClickListener queryClickListener = new QueryClickListener(this);
	private View.OnClickListener scanClickListener = new ScanClickListener(this);
	Handler responseHandler = new ValidateResponseHandler(this);
	private View.OnTouchListener touchListener = new TicketTouchListener(this);
	private View.OnClickListener rowClickListener = new TicketRowClickListener(this);
	Handler exitHandler = new TicketExitHandler(this);

	/**
	 * Marks the selected tab with the selected-tab drawable and shows only its panel; any other
	 * mode value changes nothing.
	 */
	final void updateTabs() {
		switch(currentMode) {
		case -1:
			ticketTab.setBackgroundResource(R.drawable.setting_tab_selected);
			intineraryTab.setBackgroundColor(Color.TRANSPARENT);
			ticketPanel.setVisibility(View.VISIBLE);
			intineraryPanel.setVisibility(View.GONE);
			break;

		case 1:
			ticketTab.setBackgroundColor(Color.TRANSPARENT);
			intineraryTab.setBackgroundResource(R.drawable.setting_tab_selected);
			ticketPanel.setVisibility(View.GONE);
			intineraryPanel.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Clears all five rows and hides their icons before refilling, so entries from the other tab
	 * or an earlier list never linger.
	 */
	final void restoreValues() {
		String value = "";

		text1.setText("");
		text2.setText("");
		text3.setText("");
		text4.setText("");
		text5.setText("");

		icon1.setVisibility(View.INVISIBLE);
		icon2.setVisibility(View.INVISIBLE);
		icon3.setVisibility(View.INVISIBLE);
		icon4.setVisibility(View.INVISIBLE);
		icon5.setVisibility(View.INVISIBLE);

		// For any mode other than these two, value stays empty and all rows remain cleared.
		switch(currentMode) {
		case -1:
			value = PreferenceData.getMQCString("TicketValidate","");
			break;
		case 1:
			value = PreferenceData.getMQCString("IntinaryValidate","");
			break;
		}

		// stored numbers are comma separated; at most five rows are shown
		if(!CommonUtil.isEmpty(value))
		{
			// A single number without a comma fills only the first row.
			if(value.indexOf(",")==-1)
			{
				text1.setText(value);
				icon1.setVisibility(View.VISIBLE);
			}
			else
			{
				// Example: "A,B,C,D,E,F" fills rows one to five with A to E and drops F; "A,"
				// splits into just "A" because split discards trailing empty strings.
				String[] values = value.split(",");

				for(int i=0; i< values.length; i++)
				{
					switch(i + 1)
					{
					case 1:
						text1.setText(values[i]);
						icon1.setVisibility(View.VISIBLE);
						break;
					case 2:
						text2.setText(values[i]);
						icon2.setVisibility(View.VISIBLE);
						break;
					case 3:
						text3.setText(values[i]);
						icon3.setVisibility(View.VISIBLE);
						break;
					case 4:
						text4.setText(values[i]);
						icon4.setVisibility(View.VISIBLE);
						break;
					case 5:
						text5.setText(values[i]);
						icon5.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Each save runs on a new thread off the UI thread, and nothing waits for it to finish.
	 */
	private void startSaveTask() {
		new Thread(new SaveStateRunnable(this)).start();
	}

	private void closeDrawer()
	{
		if(drawer.isOpened())
		{
			drawer.animateClose();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// When the drawer is open, back only closes it, starts the save and consumes the key. When
		// it is closed, the save starts and the key goes on to the normal back handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(drawer.isOpened()) {
				closeDrawer();
				startSaveTask();

				return true;
			}
			else {
				startSaveTask();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent intent) {

		// Only request code 1 with RESULT_OK is handled; its "code" extra fills the flight number
		// field.
		if (resultCode == Activity.RESULT_OK &&
				requestCode == 1){
			Bundle bundle = intent.getExtras();
			flightNoField.setText(bundle.getString("code"));
		}
	}

	/**
	 * Goes to MainActivity and finishes this screen instead of returning to the previous one.
	 */
	@Override
	protected boolean onBack() 
	{
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstantState) {
		super.onCreate(savedInstantState);
		
		Logger.debug("TicketTestActivity", "onCreate()");

		setContentView(R.layout.ticket_test);
		context = this;

		title = (SystemTitle)this.findViewById(R.id.ticket_title);
		title.init();
		title.setBackListener(systemBack);
		title.hideRightButton();
		title.requestFocus();

		((TextView)this.findViewById(R.id.st_title)).setText(R.string.ticket_check_ticket_validate);
		title.leftButton.setText("首页");

		loginNameField = (EditText)this.findViewById(R.id.tv_username);
		flightNoField = (EditText)this.findViewById(R.id.et_flightno);
		((TextView)this.findViewById(R.id.tv_code_hint)).setText(getResources().getString(R.string.ticket_check_etno_hint_1));
		codeField = (EditText)this.findViewById(R.id.et_code_hint);
		codeField.setHint(getResources().getString(R.string.ticket_check_etno_input_hint_1));
		inputField = (EditText)this.findViewById(R.id.et_number);
		
		// Prefills the login name from the stored "logined_name" preference.
		loginNameField.setText(PreferenceData.getMQCString("logined_name", null));

		Bundle bundle = this.getIntent().getExtras();

		// An optional "pflynum" extra prefills the flight number.
		if( null != bundle)
		{
			String pflynum = bundle.getString("pflynum");

			if( null != pflynum)
			{
				flightNoField.setText(pflynum);
			}
		}

		Button queryBtn = (Button)this.findViewById(R.id.btnQuery);
		queryBtn.setOnClickListener(queryClickListener);

		Button scanBtn = (Button)this.findViewById(R.id.btn_scan);
		scanBtn.setOnClickListener(scanClickListener);
		ticketPanel = (LinearLayout)this.findViewById(R.id.layout_ticket);
		intineraryPanel = (LinearLayout)this.findViewById(R.id.layout_intinerary);
		ticketTab = (RelativeLayout)this.findViewById(R.id.ticket_check_tab_ticket);
		intineraryTab = (RelativeLayout)this.findViewById(R.id.ticket_check_tab_intinerary);

		ticketTab.setOnClickListener(toggleClickListener);
		intineraryTab.setOnClickListener(toggleClickListener);
		// updateTabs needs only the tabs and panels, which are all found above, so it can run
		// before the drawer rows are looked up.
		updateTabs();

		drawer = (SlidingDrawer) findViewById(R.id.drawer);

		text1 = (TextView)this.findViewById(R.id.tv_etno_1);
		text2 = (TextView)this.findViewById(R.id.tv_etno_2);
		text3 = (TextView)this.findViewById(R.id.tv_etno_3);
		text4 = (TextView)this.findViewById(R.id.tv_etno_4);
		text5 = (TextView)this.findViewById(R.id.tv_etno_5);

		icon1 = (ImageView)this.findViewById(R.id.icon1);
		icon2 = (ImageView)this.findViewById(R.id.icon2);
		icon3 = (ImageView)this.findViewById(R.id.icon3);
		icon4 = (ImageView)this.findViewById(R.id.icon4);
		icon5 = (ImageView)this.findViewById(R.id.icon5);
		itemLayout1 = (LinearLayout)this.findViewById(R.id.layout_etno_1);
		itemLayout2 = (LinearLayout)this.findViewById(R.id.layout_etno_2);
		itemLayout3 = (LinearLayout)this.findViewById(R.id.layout_etno_3);
		itemLayout4 = (LinearLayout)this.findViewById(R.id.layout_etno_4);
		itemLayout5 = (LinearLayout)this.findViewById(R.id.layout_etno_5);

		// The five rows share one click, one touch and one long-click listener, so those listeners
		// must tell the rows apart by the view they receive.
		itemLayout1.setOnClickListener(rowClickListener);
		itemLayout2.setOnClickListener(rowClickListener);
		itemLayout3.setOnClickListener(rowClickListener);
		itemLayout4.setOnClickListener(rowClickListener);
		itemLayout5.setOnClickListener(rowClickListener);

		itemLayout1.setOnTouchListener(touchListener);
		itemLayout2.setOnTouchListener(touchListener);
		itemLayout3.setOnTouchListener(touchListener);
		itemLayout4.setOnTouchListener(touchListener);
		itemLayout5.setOnTouchListener(touchListener);

		itemLayout1.setOnLongClickListener(longClickListener);
		itemLayout2.setOnLongClickListener(longClickListener);
		itemLayout3.setOnLongClickListener(longClickListener);
		itemLayout4.setOnLongClickListener(longClickListener);
		itemLayout5.setOnLongClickListener(longClickListener);
	}

	@Override
	protected void onResume() {

		loginNameField.setFocusable(false);
		loginNameField.setFocusableInTouchMode(true);

		// Rereads the stored list each time the screen comes back, so the rows match the current
		// preference values.
		restoreValues();
		
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Any touch that reaches the activity without being consumed by a child view closes an
		// open drawer first.
		closeDrawer();
		return super.onTouchEvent(event);
	}
}
