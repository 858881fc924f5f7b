/*
 * Shows the check-in and seat-selection instructions and routes the user on to the next check-in
 * step. onResume posts a request built from the airline and departure-city extras, with `handler`
 * as the reply target, and `showCheckinInfo` fills the memo and notice views from the
 * `S2cCheckinInfo` it is given. That reply also sets `adoptWebApp`, which `onClick` reads to
 * choose the target screen. The target is either the live seat map with a travel info built from
 * the intent extras, the passenger entry screen, or `BoardingActivity` with the same intent. Each
 * of these routes finishes this activity after starting the next one.
 */
package com.norsabex.android.msky.activity.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sCheckinInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.view.SystemTitle;

@SuppressWarnings("deprecation")
public class CheckInfoActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Passed to the `BusinessCallback` in onResume, so the check-in info reply arrives through
	 * this handler.
	 */
	private final android.os.Handler handler = new CheckInfoHandler(this);
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.GoonBoardingBtn)
		{
			// Stays false until a server reply carrying the web-app flag sets it, so a tap before
			// that reply takes this branch.
			if (!adoptWebApp) {
				Intent oldIntent = this.getIntent();
				int resource=oldIntent.getIntExtra("resource", 0);
				// An incoming `resource` of 1 goes straight to the seat map; a missing extra reads
				// as 0 and goes to passenger entry.
				if(resource ==1)
				{
					S2cCheckinTravelInfo checkinTravelInfo = new S2cCheckinTravelInfo();
					checkinTravelInfo.setTktNo(oldIntent.getStringExtra("tktNo"));
					checkinTravelInfo.setCoupon(oldIntent.getStringExtra("coupon"));
					checkinTravelInfo.setFlightDate(oldIntent.getStringExtra("flightDate"));
					checkinTravelInfo.setFltno(oldIntent.getStringExtra("flightNo"));
					checkinTravelInfo.setDeptCode(oldIntent.getStringExtra("deptCity"));
					checkinTravelInfo.setDestCode(oldIntent.getStringExtra("destCity"));
					checkinTravelInfo.setPtdTime(oldIntent.getStringExtra("ptdTime"));
					// If the `passengerName` extra is absent or empty, the logged-in user's name
					// from `UserSession` is used instead.
					if (TextUtils.isEmpty(oldIntent.getStringExtra("passengerName"))) {
						checkinTravelInfo.setPassengerName(UserSession.user
								.getPrealname());
					} else {
						checkinTravelInfo.setPassengerName(oldIntent.getStringExtra("passengerName"));
					}
					checkinTravelInfo.setAirline(oldIntent.getStringExtra("airline"));
					Intent newIntent = new Intent(this, CkiLiveSeatMap.class);
					newIntent.putExtra("CheckinTravelInfo",
							checkinTravelInfo);
					// Passes the `resource` value of 1 on to the seat map; the multi-passenger
					// option below sends 0.
					newIntent.putExtra("resource", 1);
					startActivity(newIntent);
				}
				else
				{
					Intent intent = new Intent(this, CheckInfoAddPassenger.class);
					intent.putExtra("type", 1);
					// Copies every incoming extra so the passenger entry screen gets the same
					// flight details; `type` 1 selects its seat-selection mode.
					if (getIntent().getExtras() != null) {
						intent.putExtras(getIntent().getExtras());
					}
					startActivity(intent);
				}
				// Finishing here means Back from the next screen skips this instructions page.
				finish();
				
			}
			else 
			{
				Intent intent = getIntent();
				// Re-targets this activity's own intent, so `BoardingActivity` receives exactly
				// the extras this page was started with.
				intent.setClass(this, BoardingActivity.class);
				startActivity(intent);
				finish();
			}
		}
		else if(v.getId() == R.id.common_btn_single)
		{
			dismissPopup();
			Intent intent = getIntent();
			intent.setClass(this, BoardingActivity.class);
			startActivity(intent);
			finish();
		}
		else if(v.getId() == R.id.common_btn_multi)
		{
			// The multi-passenger option builds the same travel info as above but always sends
			// `resource` 0 to the seat map.
			dismissPopup();
			Intent oldIntent = this.getIntent();
			
			S2cCheckinTravelInfo checkinTravelInfo = new S2cCheckinTravelInfo();
			checkinTravelInfo.setTktNo(oldIntent.getStringExtra("tktNo"));
			checkinTravelInfo.setCoupon(oldIntent.getStringExtra("coupon"));
			checkinTravelInfo.setFlightDate(oldIntent.getStringExtra("flightDate"));
			checkinTravelInfo.setFltno(oldIntent.getStringExtra("flightNo"));
			checkinTravelInfo.setDeptCode(oldIntent.getStringExtra("deptCity"));
			checkinTravelInfo.setDestCode(oldIntent.getStringExtra("destCity"));
			checkinTravelInfo.setPtdTime(oldIntent.getStringExtra("ptdTime"));
			if (TextUtils.isEmpty(oldIntent.getStringExtra("passengerName"))) {
				checkinTravelInfo.setPassengerName(UserSession.user
						.getPrealname());
			} else {
				checkinTravelInfo.setPassengerName(oldIntent.getStringExtra("passengerName"));
			}
			checkinTravelInfo.setAirline(oldIntent.getStringExtra("airline"));
			Intent newIntent = new Intent(this, CkiLiveSeatMap.class);
			newIntent.putExtra("CheckinTravelInfo",
					checkinTravelInfo);
			newIntent.putExtra("resource", 0);
			startActivity(newIntent);
			finish();
		}
	}

	/**
	 * Shows the check-in instructions returned by the server and links the
	 * agreement titles at the end of the notice text to their pages.
	 */
	static void showCheckinInfo(CheckInfoActivity activity, S2cCheckinInfo info) {
		if (info != null) {
			// Stores the contact switch as a preference that is true only when the server sends
			// "1".
			PreferenceData.putMQCBoolean("openFF", info.getCkiContactSwitch().equals("1"));
			// A missing web-app flag leaves `adoptWebApp` at its previous value instead of
			// resetting it to false.
			if (info.getIsAdoptWebAppAnd() != null) {
				activity.adoptWebApp = info.getIsAdoptWebAppAnd().equals("1");
			}
			if (!TextUtils.isEmpty(info.getProcessMemo())) {
				activity.processMemoView.setText(info.getProcessMemo());
			}
			if (!TextUtils.isEmpty(info.getCancelMemo())) {
				activity.cancelMemoView.setText(info.getCancelMemo());
			}
			info.getNotice1();
			info.getNotice2();
			String agreementTitle = "网上办理乘机手续服务协议";
			String dangerousGoodsTitle = "危险品须知";
			String notice = String.format(activity.getResources().getString(R.string.checkin_notice_agreement_format),
					agreementTitle, dangerousGoodsTitle);
			SpannableString spannable = new SpannableString(notice);
			// the span positions are counted back from the end of the formatted text
			if (!TextUtils.isEmpty(agreementTitle) && !TextUtils.isEmpty(info.getNoticelink1())) {
				// With titles of 12 and 5 characters and a notice of length N, the second link
				// covers [N-7, N) and the first covers [N-22, N-8), each including two extra
				// characters, with one character left between them.
				spannable.setSpan(new MYURLSpan(activity, info.getNoticelink1()),
						notice.length() - dangerousGoodsTitle.length() - 3 - agreementTitle.length() - 2,
						notice.length() - dangerousGoodsTitle.length() - 3,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (!TextUtils.isEmpty(dangerousGoodsTitle) && !TextUtils.isEmpty(info.getNoticelink2())) {
				spannable.setSpan(new MYURLSpan(activity, info.getNoticelink2()),
						notice.length() - dangerousGoodsTitle.length() - 2, notice.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			activity.noticeView.setText(spannable);
			// Without `LinkMovementMethod`, taps on the `URLSpan` ranges would not reach
			// `MYURLSpan.onClick`.
			activity.noticeView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private PopupWindow popupWindow;
	private LinearLayout caOptionLayout;
	private String airline;

	Button actionButton;
	/**
	 * Set from the server reply; true sends the action button straight to `BoardingActivity`.
	 */
	boolean adoptWebApp;
	S2cCheckinInfo checkinInfo;
	TextView processMemoView, cancelMemoView,noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_checkinfo);
		PageTracker.onPageCreate(this, "CheckInfoActivity");
		
		SystemTitle title = (SystemTitle) findViewById(R.id.title);
		title.showBackButton();
		title.setBackListener(systemBack);
		title.hideRightButton();
		title.requestFocus();
		((TextView) findViewById(R.id.innerTitle)).setText("选座说明");

		// The right button is hidden by the `SystemTitle` setup above and then made visible again
		// to open the seat-selection record.
		title.rightButton.setText("选座记录");
		title.rightButton.setVisibility(View.VISIBLE);
		title.rightButton.setOnClickListener(new SeatRecordClickListener(this));
		
		actionButton = (Button) findViewById(R.id.GoonBoardingBtn);
		// Starts hidden; nothing in this class shows it again.
		actionButton.setVisibility(View.GONE);
		
		actionButton.setOnClickListener(this);

		// Clears the stored check-in point flag each time this page is created.
		PreferenceData.putMQCBoolean("CheckinPointFlag", false);
		processMemoView = (TextView) findViewById(R.id.CheckinMemo);

		cancelMemoView = (TextView) findViewById(R.id.CancelCheckinMemo);
		
		noticeView = (TextView)findViewById(R.id.checkinMemoNotice);
		
		// Restores the session from storage when the in-memory user is missing, before the session
		// id check.
		if (UserSession.user == null) {
			UserSession.load(this);
		}
		// Opens login without finishing, so this page stays beneath it and onResume runs again,
		// re-sending the request, when the user returns.
		if (UserSession.getSessionId() == null
				|| UserSession.getSessionId().length() <= 0) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Safe to call when no popup is open; clearing the reference makes repeat calls do nothing.
	 */
	private void dismissPopup() {
		if (popupWindow != null)
			popupWindow.dismiss();
		popupWindow = null;
	}

	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		PageTracker.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = this.getIntent();
		// Read on every resume, so each return to this page re-runs the request with the current
		// extras.
		airline = intent.getStringExtra("airline");
		String airport = intent.getStringExtra("deptCity");
		// The single/multi passenger option layout is built only for airline "CA", compared
		// case-insensitively.
		if (!TextUtils.isEmpty(airline)&& airline.equalsIgnoreCase("CA")) {
			caOptionLayout = (LinearLayout) LinearLayout.inflate(this,
					R.layout.dialog_boardingtype, null);
			caOptionLayout.findViewById(R.id.common_hd_ua).setVisibility(
					View.GONE);
			caOptionLayout.findViewById(R.id.common_btn_web).setVisibility(
					View.GONE);
			
			
			Button btn_single = (Button)caOptionLayout.findViewById(R.id.common_btn_single);
			Button btn_multi = (Button)caOptionLayout.findViewById(R.id.common_btn_multi);
			btn_single.setText("单人值机");
			btn_multi.setText("多人值机");
			
			btn_single.setOnClickListener(this);
			btn_multi.setOnClickListener(this);
		}

		C2sCheckinInfo params = new C2sCheckinInfo();
		params.setAirline(airline);
		params.setAirport(airport);
		// The reply is parsed into `S2cCheckinInfo`, and the failure message is shown if the
		// request fails.
		doBusiness(new BusinessRequest("getcheckininfo",
				"200156", params, 2),
				new BusinessCallback(156,
						"读取值机说明失败,请稍后再试",
						"cn.hx.msky.mob.p1.s2c.data.S2cCheckinInfo", handler));
		
		// Marks in the shared session that the check-in page has been opened.
		UserSession.checkinPageOpened = true;
		
		PageTracker.onResume(this);
	}

	/**
	 * A link span that opens its URL inside the app instead of relying on the default `URLSpan`
	 * handling.
	 */
	static class MYURLSpan extends URLSpan {
		final CheckInfoActivity activity;

		public MYURLSpan(CheckInfoActivity activity, String url) {
			super(url);
			this.activity = activity;
		}

		@Override
		public void onClick(View widget) {
			Intent i = new Intent(activity, WebViewActivity.class);
			i.putExtra("title", "选座注意事项");
			i.putExtra("url", getURL());
			activity.startActivity(i);
		}
	}
}
