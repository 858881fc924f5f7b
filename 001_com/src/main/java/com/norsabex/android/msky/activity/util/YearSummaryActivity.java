/*
 * Shows a user's yearly flight summary as styled text lines and a plate chart, and lets the user
 * share it. onCreate sets up the title bar, with a share button and a list button, then sends a
 * business request whose callback is given responseHandler. showSummary turns an S2cTripStatP3
 * into spannable lines, hiding each line whose data is missing and each group whose lines are all
 * hidden. onClick routes the share picker, the list button and the two tip-dialog buttons, and
 * handleShareChoice either starts a ShareThread or builds a ShareDialog. State shared between
 * these paths: shareHelper for activity results, worker and running for the share thread, and
 * yearTipDlg, which is created once and dismissed before leaving.
 */
package com.norsabex.android.msky.activity.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sYearSummary;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.s2c.S2cTripStatP3;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.AccountSettingsActivity;
import com.norsabex.android.msky.data.CodeLookup;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.PlateView;
import com.norsabex.android.msky.app.common.view.SummaryTitleView;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.Arrays;
import java.util.Comparator;

/**
 * <2013年飞行总结>
 */
public class YearSummaryActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Replaced by a new ShareDialog on every non-thread share choice, so onActivityResult always
	 * forwards to the most recent one.
	 */
	ShareDialog shareHelper;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null until the user picks a share item that goes to ShareDialog, so results that
		// arrive earlier are passed only to the superclass.
		if(shareHelper!=null){
			shareHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * A new picker is built on every share-button press and this field then points to it; the
	 * older dialog is not dismissed here.
	 */
	private Dialog pickerDialog;

	@Override
	public void onClick(View v) {
		// The picker's items come from R.array.share_pick, and the chosen index is handled by
		// ItemClickListener.
		if (v.getId() == R.id.systemtitle_button_text) {
			pickerDialog = new AlertDialog.Builder(YearSummaryActivity.this).setItems(
					R.array.share_pick, new ItemClickListener(this)).create();
			pickerDialog.show();
		} else if (v.getId() == R.id.btn_ys_list) {
			Intent intent = new Intent(YearSummaryActivity.this,YearTravelsActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.btn_bago_back){
				if (yearTipDlg != null && yearTipDlg.isShowing()) {
					yearTipDlg.dismiss();
				}
			// Opens account settings with an authStatus extra of 0, then finishes this screen so
			// that back does not return here.
			Intent intent = new Intent(YearSummaryActivity.this, AccountSettingsActivity.class);
			intent.putExtra("authStatus", 0);
			startActivity(intent);
			finish();
		}
		else if(v.getId() == R.id.btn_bago_cancel){
			if (yearTipDlg != null && yearTipDlg.isShowing()) {
				yearTipDlg.dismiss();
			}
			finish();
		}
	}

	// Item 3 runs on a worker thread; the other items go to the share helper
	// with their index shifted (1 -> 2, 2 -> 3).
	void handleShareChoice(int which) {
		// If running is set, the previous worker is interrupted and dropped before a fresh
		// ShareThread is started, so this method tracks at most one thread at a time.
		if (which == 3) {
			if (running) {
				worker.interrupt();
				worker = null;
				running = false;
			}
			worker = new ShareThread(this);
			worker.start();
		} else {
			// Index 0 and any index above 3 pass through unchanged, so share() never receives 1
			// from this path.
			if (which == 2) {
				which = 3;
			} else if (which == 1) {
				which = 2;
			}
			// The fixed promotional message is passed to every new helper. Keeping the helper in
			// shareHelper lets onActivityResult reach it later.
			shareHelper = new ShareDialog(this,
					"还在学小星星吗？我都和土豪做朋友了，看看我的2013土豪去哪儿，绝对是私人定制，使用航旅纵横http://share.example/app，你也可以拥有自己的2013土豪去哪儿，敢不敢秀出来和我比一比，看看谁更土豪？");
			shareHelper.share(which);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.view_year_summary);
		// The title bar is configured (back button, back listener) before init() is called.
		SystemTitle sys = (SystemTitle) findViewById(R.id.sys);
		sys.showBackButton();
		sys.setBackListener(systemBack);
		sys.init();
		
		sys.requestFocus();
		
		TextView textViewTitle = (TextView) findViewById(R.id.system_title_text);
		textViewTitle.setText("我的2013");

		// The title bar's right button is reused as the share button. onClick tells it apart from
		// btn_ys_list by view id.
		sys.rightButton.setVisibility(View.VISIBLE);
		sys.rightButton.setText("分享");
		sys.rightButton.setOnClickListener(this);
		Button btnList = (Button) findViewById(R.id.btn_ys_list);
		btnList.setOnClickListener(this);
		
		// The request body is an empty C2sYearSummary. The response type is passed as a fully
		// qualified class-name string, so renaming S2cTripStatP3 also requires updating that
		// string.
		C2sYearSummary yearTrip=new C2sYearSummary(); 
		doBusiness(new BusinessRequest("getmytrip2013", "300501", yearTrip, 3),new BusinessCallback(503,"获取2013飞行总结数据失败","com.braranor.android.lib.common.s2c.S2cTripStatP3",responseHandler));	
	}
	
	/**
	 * Field initialisers run when the activity is constructed, so this handler already exists when
	 * onCreate passes it to the business callback.
	 */
	Handler responseHandler = new ResponseHandler(this);

	/**
	 * The dialog is built only on the first call, so the message from that first call stays. Later
	 * calls only show the existing dialog again. It is not cancelable, so only its two buttons,
	 * both routed to onClick, can close it.
	 */
	void showYearTipDialog(String message) {
		if (yearTipDlg == null) {
			yearTipDlg = new Dialog(this, R.style.app_dialog);
			yearTipDlg.setContentView(R.layout.dialog_two_button_tip);
			yearTipDlg.setCancelable(false);
			((TextView) yearTipDlg.findViewById(R.id.two_button_dialog_message_text)).setText(message);
			yearTipDlg.findViewById(R.id.btn_bago_back).setOnClickListener(this);
			yearTipDlg.findViewById(R.id.btn_bago_cancel).setOnClickListener(this);
		}
		yearTipDlg.show();
	}

	Handler refreshHandler = new RefreshHandler(this);

	// Each line below is one styled text: the values use the large size and
	// an accent colour, the linking words the small size.
	void showSummary(S2cTripStatP3 stat) {
		// getDimension returns pixels as a float; the cast truncates it to a whole pixel size for
		// AbsoluteSizeSpan.
		int largeSize = (int) getResources().getDimension(R.dimen.year_summary_large_text_size);
		int smallSize = (int) getResources().getDimension(R.dimen.year_summary_small_text_size);
		// Each of the four trip lines (mileage, airports, time, trips) sets this to 1. If all four
		// stay hidden, the whole trip group is hidden afterwards.
		int hasTripInfo = 0;
		// With a null stat nothing is changed, and every view keeps its layout default.
		if (stat != null) {
			String percentile = stat.getPercentile();
			// With no percentile, the title view keeps whatever text it already has.
			if (!TextUtils.isEmpty(percentile)) {
				((SummaryTitleView) findViewById(R.id.year_summary_title_view)).setShowText(percentile);
			}
			int triptotalmileage = stat.getTriptotalmileage();
			TextView mileageView = (TextView) findViewById(R.id.year_summary_mileage_text);
			// Zero mileage hides the line. Example: 1200 gives "1200公里" with length 6, so 0–6 is
			// large and accented and 6–11 is small.
			if (triptotalmileage != 0) {
				hasTripInfo = 1;
				String value = triptotalmileage + "公里";
				int length = value.length();
				String text = value + "在云端生活";
				SpannableString string = new SpannableString(text);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 0, length, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-304057), 0, length, 33);
				string.setSpan(new ForegroundColorSpan(-10526629), length, text.length(), 33);
				mileageView.setText(string);
			} else {
				mileageView.setVisibility(View.GONE);
			}
			TextView airportView = (TextView) findViewById(R.id.year_summary_airport_text);
			String airportcount = stat.getAirportcount();
			if (!TextUtils.isEmpty(airportcount)) {
				hasTripInfo = 1;
				int length = airportcount.length();
				String text = "穿行于" + airportcount + "个机场间";
				SpannableString string = new SpannableString(text);
				// The prefix "穿行于" is 3 characters, so the count starts at 3. For "12", the spans
				// are 0–3 small, 3–5 large, and 5–9 small.
				string.setSpan(new AbsoluteSizeSpan(smallSize), 0, 3, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 3, length + 3, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 3, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-10526629), 0, 3, 33);
				string.setSpan(new ForegroundColorSpan(-12153708), 3, length + 3, 33);
				string.setSpan(new ForegroundColorSpan(-10526629), length + 3, text.length(), 33);
				airportView.setText(string);
			} else {
				airportView.setVisibility(View.GONE);
			}
			TextView timeView = (TextView) findViewById(R.id.year_summary_time_text);
			int triptotaltime = stat.getTriptotaltime();
			if (triptotaltime != 0) {
				// minutes rounded to whole hours
				int hours = triptotaltime / 60;
				// Minutes are rounded half-up to whole hours. 150 gives 2 with remainder 30, shown
				// as 3; 149 gives 2 with remainder 29, shown as 2.
				String value = (triptotaltime % 60 >= 30 ? hours + 1 : hours) + "小时";
				String text = "飞行时长最终定格在" + value;
				SpannableString string = new SpannableString(text);
				// Index 9 is the length of the fixed prefix, so the hour value and its unit
				// together form the large span.
				string.setSpan(new AbsoluteSizeSpan(smallSize), 0, 9, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 9, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-10526629), 0, 9, 33);
				string.setSpan(new ForegroundColorSpan(-2006752), 9, text.length(), 33);
				timeView.setText(string);
				hasTripInfo = 1;
			} else {
				timeView.setVisibility(View.GONE);
			}
			TextView tripView = (TextView) findViewById(R.id.year_summary_trip_text);
			int tripamount = stat.getTripamount();
			String airplanetypes = stat.getAirplanetypes();
			// The whole line is hidden only when there is no trip count and the types value is
			// empty or "0".
			if (tripamount == 0 && (TextUtils.isEmpty(airplanetypes) || airplanetypes.equals("0"))) {
				tripView.setVisibility(View.GONE);
			} else {
				StringBuilder builder = new StringBuilder();
				int countEnd = 0;
				int flightEnd = 0;
				// countEnd marks the end of the count plus "次", and flightEnd the end of "飞行".
				// Both stay 0 when there is no count, and the later span checks rely on that.
				if (tripamount != 0) {
					builder.append(tripamount).append("次");
					countEnd = builder.length();
					builder.append("飞行");
					flightEnd = builder.length();
				}
				int typesEnd;
				int length;
				// Types are appended unless empty or exactly "0种". Example: count 5 and types "3种"
				// build "5次飞行,3种机型", with countEnd 2, flightEnd raised to 5 by the comma, typesEnd
				// 7, and length 11.
				if (!TextUtils.isEmpty(airplanetypes) && !airplanetypes.equals("0种")) {
					if (flightEnd != 0) {
						flightEnd++;
						builder.append(",");
					}
					typesEnd = flightEnd + airplanetypes.length();
					builder.append(airplanetypes).append("机型");
					length = builder.length();
				} else {
					typesEnd = 0;
					length = 0;
				}
				SpannableString string = new SpannableString(builder.toString());
				// Because flightEnd was raised before this point, the small span
				// countEnd..flightEnd also covers the comma (2–5 in the example).
				if (flightEnd != 0) {
					string.setSpan(new AbsoluteSizeSpan(largeSize), 0, countEnd, 33);
					string.setSpan(new AbsoluteSizeSpan(smallSize), countEnd, flightEnd, 33);
					string.setSpan(new ForegroundColorSpan(-9926844), 0, countEnd, 33);
					string.setSpan(new ForegroundColorSpan(-10658208), countEnd, flightEnd, 33);
				}
				// With no count, flightEnd is 0, so the types span starts at index 0.
				if (typesEnd != 0) {
					string.setSpan(new AbsoluteSizeSpan(largeSize), flightEnd, typesEnd, 33);
					string.setSpan(new AbsoluteSizeSpan(smallSize), typesEnd, length, 33);
					string.setSpan(new ForegroundColorSpan(-8635), flightEnd, typesEnd, 33);
					string.setSpan(new ForegroundColorSpan(-10658208), typesEnd, length, 33);
				}
				tripView.setText(string);
				hasTripInfo = 1;
			}
			if (hasTripInfo == 0) {
				findViewById(R.id.year_summary_trip_group).setVisibility(View.GONE);
			}
			// Set by any of the north, south, earliest or latest lines; if none is shown, the
			// place group is hidden.
			int hasPlaceInfo = 0;
			TextView northView = (TextView) findViewById(R.id.year_summary_north_text);
			String northest = stat.getNorthest();
			if (!TextUtils.isEmpty(northest)) {
				hasPlaceInfo = 1;
				int length = northest.length();
				String text = "最北曾领略过" + northest + "的风光";
				SpannableString string = new SpannableString(text);
				// The prefix is 6 characters. A two-character place gives 0–6 small, 6–8 large,
				// and 8–11 small; the south line uses the same offsets.
				string.setSpan(new AbsoluteSizeSpan(smallSize), 0, 6, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 6, length + 6, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 6, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-10789794), 0, 6, 33);
				string.setSpan(new ForegroundColorSpan(-369334), 6, length + 6, 33);
				string.setSpan(new ForegroundColorSpan(-10789794), length + 6, text.length(), 33);
				northView.setText(string);
			} else {
				northView.setVisibility(View.GONE);
			}
			TextView southView = (TextView) findViewById(R.id.year_summary_south_text);
			String southest = stat.getSouthest();
			if (!TextUtils.isEmpty(southest)) {
				hasPlaceInfo = 1;
				int length = southest.length();
				String text = "最南曾欣赏过" + southest + "的景色";
				SpannableString string = new SpannableString(text);
				string.setSpan(new AbsoluteSizeSpan(smallSize), 0, 6, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 6, length + 6, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 6, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-10789794), 0, 6, 33);
				string.setSpan(new ForegroundColorSpan(-1), 6, length + 6, 33);
				string.setSpan(new ForegroundColorSpan(-10789794), length + 6, text.length(), 33);
				southView.setText(string);
			} else {
				southView.setVisibility(View.GONE);
			}
			TextView earliestView = (TextView) findViewById(R.id.year_summary_earliest_text);
			String earliesttime = stat.getEarliesttime();
			if (!TextUtils.isEmpty(earliesttime)) {
				hasPlaceInfo = 1;
				int length = earliesttime.length();
				// Here the time value comes first, so it takes 0..length and the fixed suffix
				// follows.
				String text = earliesttime + "是我踏上征程最早的时间";
				SpannableString string = new SpannableString(text);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 0, length, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-1745118), 0, length, 33);
				string.setSpan(new ForegroundColorSpan(-10789794), length, text.length(), 33);
				earliestView.setText(string);
			} else {
				earliestView.setVisibility(View.GONE);
			}
			TextView latestView = (TextView) findViewById(R.id.year_summary_latest_text);
			String latesttime = stat.getLatesttime();
			if (!TextUtils.isEmpty(latesttime)) {
				hasPlaceInfo = 1;
				int length = latesttime.length();
				String text = latesttime + "是我回到地面最晚的时间";
				SpannableString string = new SpannableString(text);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 0, length, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-1), 0, length, 33);
				string.setSpan(new ForegroundColorSpan(-10789794), length, text.length(), 33);
				latestView.setText(string);
			} else {
				latestView.setVisibility(View.GONE);
			}
			if (hasPlaceInfo == 0) {
				findViewById(R.id.year_summary_place_group).setVisibility(View.GONE);
			}
			// Set by the longest-trip line and the delay line; if neither is shown, the flight
			// group is hidden.
			int hasFlightInfo = 0;
			TextView longestView = (TextView) findViewById(R.id.year_summary_longest_text);
			String longestfltno = stat.getLongestfltno();
			String longestbeg = stat.getLongestbeg();
			String longestend = stat.getLongestend();
			// All three parts are required; if any is empty the line is hidden.
			if (!TextUtils.isEmpty(longestfltno) && !TextUtils.isEmpty(longestbeg) && !TextUtils.isEmpty(longestend)) {
				hasFlightInfo = 1;
				int length = longestfltno.length();
				int begLength = longestbeg.length();
				String text = "还记得,最长的一段旅程" + longestfltno + "从"
						+ longestbeg + "到" + longestend;
				SpannableString string = new SpannableString(text);
				// The prefix is 11 characters, and "从" and "到" are one character each. So the
				// spans alternate: flight number at 11..11+len, one small character, origin, one
				// small character, and the destination to the end.
				string.setSpan(new AbsoluteSizeSpan(smallSize), 0, 11, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 11, length + 11, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 11, length + 12, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), length + 12, length + 12 + begLength, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 12 + begLength, length + 13 + begLength, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), length + 13 + begLength, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-6), 0, 11, 33);
				string.setSpan(new ForegroundColorSpan(-1264848), 11, length + 11, 33);
				string.setSpan(new ForegroundColorSpan(-6), length + 11, length + 12, 33);
				string.setSpan(new ForegroundColorSpan(-11506826), length + 12, length + 12 + begLength, 33);
				string.setSpan(new ForegroundColorSpan(-6), length + 12 + begLength, length + 13 + begLength, 33);
				string.setSpan(new ForegroundColorSpan(-1874396), length + 13 + begLength, text.length(), 33);
				longestView.setText(string);
			} else {
				longestView.setVisibility(View.GONE);
			}
			TextView delayView = (TextView) findViewById(R.id.year_summary_delay_text);
			String mostdelayfltno = stat.getMostdelayfltno();
			String mostdelaybeg = stat.getMostdelaybeg();
			String mostdelayend = stat.getMostdelayend();
			String mostdelaytime = stat.getMostdelaytime();
			// Flight number, origin and destination are required. The delay minutes are optional
			// and pick the ending phrase.
			if (!TextUtils.isEmpty(mostdelayfltno) && !TextUtils.isEmpty(mostdelaybeg)
					&& !TextUtils.isEmpty(mostdelayend)) {
				int length = mostdelayfltno.length();
				int begLength = mostdelaybeg.length();
				int endLength = mostdelayend.length();
				String text = "忘不了," + mostdelayfltno + "从" + mostdelaybeg + "到" + mostdelayend
						+ (!TextUtils.isEmpty(mostdelaytime) && !mostdelaytime.equals("0")
						? "让我等了" + mostdelaytime + "分钟"
						: "让我等的花儿都谢了");
				SpannableString string = new SpannableString(text);
				// The prefix "忘不了," is 4 characters, and each connector is 1, which gives the +4,
				// +5 and +6 offsets below.
				string.setSpan(new AbsoluteSizeSpan(smallSize), 0, 4, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 4, length + 4, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 4, length + 5, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), length + 5, length + 5 + begLength, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length + 5 + begLength, length + 6 + begLength, 33);
				string.setSpan(new AbsoluteSizeSpan(largeSize), length + 6 + begLength, length + 6 + begLength + endLength, 33);
				string.setSpan(new ForegroundColorSpan(-6), 0, 4, 33);
				string.setSpan(new ForegroundColorSpan(-413401), 4, length + 4, 33);
				string.setSpan(new ForegroundColorSpan(-6), length + 4, length + 5, 33);
				string.setSpan(new ForegroundColorSpan(-1810652), length + 5, length + 5 + begLength, 33);
				string.setSpan(new ForegroundColorSpan(-6), length + 5 + begLength, length + 6 + begLength, 33);
				string.setSpan(new ForegroundColorSpan(-11244679), length + 6 + begLength, length + 6 + begLength + endLength,
						33);
				if (!TextUtils.isEmpty(mostdelaytime) && !mostdelaytime.equals("0")) {
					// The +10 offset is the +6 before it plus the 4 characters of "让我等了". The
					// final large span runs to the end of the text, so it covers both the minutes
					// and "分钟".
					string.setSpan(new AbsoluteSizeSpan(smallSize), length + 6 + begLength + endLength,
							length + 10 + begLength + endLength, 33);
					string.setSpan(new ForegroundColorSpan(-6), length + 6 + begLength + endLength,
							length + 10 + begLength + endLength, 33);
					string.setSpan(new AbsoluteSizeSpan(largeSize), length + 10 + begLength + endLength, text.length(), 33);
					string.setSpan(new ForegroundColorSpan(-1809381), length + 10 + begLength + endLength, text.length(), 33);
				} else {
					// With no usable minutes, the whole fixed ending phrase is small text.
					string.setSpan(new AbsoluteSizeSpan(smallSize), length + 6 + begLength + endLength, text.length(), 33);
					string.setSpan(new ForegroundColorSpan(-6), length + 6 + begLength + endLength, text.length(), 33);
				}
				delayView.setText(string);
				hasFlightInfo = 1;
			} else {
				delayView.setVisibility(View.GONE);
			}
			if (hasFlightInfo == 0) {
				findViewById(R.id.year_summary_flight_group).setVisibility(View.GONE);
			}
			TextView closingView = (TextView) findViewById(R.id.year_summary_closing_text);
			// These fixed lines are set whenever stat is non-null. Their span offsets are
			// hard-coded to the literal lengths (8+8, 9/4/6, 15, 4/4/15), so editing a string
			// means updating its offsets.
			SpannableString closingText = new SpannableString("我的飞行2013,多也好,少也好");
			closingText.setSpan(new AbsoluteSizeSpan(largeSize), 0, 8, 33);
			closingText.setSpan(new AbsoluteSizeSpan(smallSize), 8, 16, 33);
			closingText.setSpan(new ForegroundColorSpan(-1484984), 0, 8, 33);
			closingText.setSpan(new ForegroundColorSpan(-10854815), 8, 16, 33);
			closingView.setText(closingText);
			TextView memoryView = (TextView) findViewById(R.id.year_summary_memory_text);
			SpannableString memoryText = new SpannableString("都是我的精彩,都是独一无二的满满的回忆");
			memoryText.setSpan(new AbsoluteSizeSpan(smallSize), 0, 9, 33);
			memoryText.setSpan(new AbsoluteSizeSpan(largeSize), 9, 13, 33);
			memoryText.setSpan(new AbsoluteSizeSpan(smallSize), 13, 19, 33);
			memoryText.setSpan(new ForegroundColorSpan(-10854815), 0, 9, 33);
			memoryText.setSpan(new ForegroundColorSpan(-607427), 9, 13, 33);
			memoryText.setSpan(new ForegroundColorSpan(-10854815), 13, 19, 33);
			memoryView.setText(memoryText);
			TextView nextYearView = (TextView) findViewById(R.id.year_summary_next_year_text);
			SpannableString nextYearText = new SpannableString("2014,期待？彷徨？我不知道");
			nextYearText.setSpan(new AbsoluteSizeSpan(smallSize), 0, 15, 33);
			nextYearText.setSpan(new ForegroundColorSpan(-10854815), 0, 15, 33);
			nextYearView.setText(nextYearText);
			TextView companyView = (TextView) findViewById(R.id.year_summary_company_text);
			SpannableString companyText = new SpannableString("不过,有航旅纵横的陪伴,至少不会孤独,不会无助");
			companyText.setSpan(new AbsoluteSizeSpan(smallSize), 0, 4, 33);
			companyText.setSpan(new AbsoluteSizeSpan(largeSize), 4, 8, 33);
			companyText.setSpan(new AbsoluteSizeSpan(smallSize), 8, 23, 33);
			companyText.setSpan(new ForegroundColorSpan(-10854815), 0, 4, 33);
			companyText.setSpan(new ForegroundColorSpan(-7815073), 4, 8, 33);
			companyText.setSpan(new ForegroundColorSpan(-10854815), 8, 23, 33);
			companyView.setText(companyText);
			// Initialised before the city and airline name lookups below.
			CodeLookup.init(getApplicationContext());
			S2cTripStatKeyValue[] cities = stat.getCities();
			TextView citiesView = (TextView) findViewById(R.id.year_summary_cities_text);
			String[] cityNames;
			if (cities != null && cities.length > 0) {
				// at most the first three after sorting
				Arrays.sort(cities, valueComparator);
				StringBuilder builder = new StringBuilder();
				if (cities.length > 3) {
					cityNames = new String[3];
				} else {
					cityNames = new String[cities.length];
				}
				for (int index = 0; index < cityNames.length; index++) {
					// When the lookup returns an empty name, the raw key is shown instead.
					cityNames[index] = CodeLookup.getCityName(cities[index].getKey());
					if (TextUtils.isEmpty(cityNames[index])) {
						cityNames[index] = cities[index].getKey();
					}
					builder.append(cityNames[index]).append("、");
				}
				// The trailing "、" becomes ",". For example, labels A and B give "A、B、", which
				// becomes "A、B,". The loop always ran at least once, so the builder is not empty
				// here.
				builder.replace(builder.length() - 1, builder.length(), ",");
				String value = builder.toString();
				int length = value.length();
				String text = value + "我最割舍不下的土地";
				SpannableString string = new SpannableString(text);
				string.setSpan(new AbsoluteSizeSpan(largeSize), 0, length, 33);
				string.setSpan(new AbsoluteSizeSpan(smallSize), length, text.length(), 33);
				string.setSpan(new ForegroundColorSpan(-804546), 0, length, 33);
				string.setSpan(new ForegroundColorSpan(-65542), length, text.length(), 33);
				citiesView.setText(string);
			} else {
				citiesView.setVisibility(View.GONE);
				cityNames = null;
			}
			TextView airlineTitleView = (TextView) findViewById(R.id.year_summary_airline_title_text);
			TextView airlineTextView = (TextView) findViewById(R.id.year_summary_airline_text);
			S2cTripStatKeyValue[] aircompanies = stat.getAircompanies();
			// Stays null when there are no airlines; the plate check below relies on that.
			Pair[] pairs = null;
			if (aircompanies != null && aircompanies.length > 0) {
				Arrays.sort(aircompanies, valueComparator);
				if (aircompanies.length > 3) {
					pairs = new Pair[3];
				} else {
					pairs = new Pair[aircompanies.length];
				}
				for (int index = 0; index < pairs.length; index++) {
					String name = CodeLookup.getAirlineName(aircompanies[index].getKey());
					if (TextUtils.isEmpty(name)) {
						name = aircompanies[index].getKey();
					}
					// Each pair holds the display name and the airline's value from the response,
					// for PlateView's counts.
					pairs[index] = Pair.create(name, aircompanies[index].getValue());
				}
				// The title and caption are fixed strings. Their offsets 6 and 21 equal the
				// literal lengths.
				SpannableString titleText = new SpannableString("想到航空公司");
				titleText.setSpan(new AbsoluteSizeSpan(smallSize), 0, 6, 33);
				titleText.setSpan(new ForegroundColorSpan(-65542), 0, 6, 33);
				airlineTitleView.setText(titleText);
				SpannableString airlineText = new SpannableString("或感谢,或愤怒,或兴奋,或无奈,都已成往事");
				airlineText.setSpan(new AbsoluteSizeSpan(smallSize), 0, 21, 33);
				airlineText.setSpan(new ForegroundColorSpan(-65542), 0, 21, 33);
				airlineTextView.setText(airlineText);
			} else {
				airlineTitleView.setVisibility(View.GONE);
				airlineTextView.setVisibility(View.GONE);
			}
			// The plate group is hidden only when both are null. Otherwise PlateView gets both
			// arrays, one of which may be null. postInvalidate requests a redraw after the data
			// changes.
			if (cityNames == null && pairs == null) {
				findViewById(R.id.year_summary_plate_group).setVisibility(View.GONE);
			} else {
				PlateView plateView = (PlateView) findViewById(R.id.year_summary_plate_view);
				plateView.setLabels(cityNames);
				plateView.setCounts(pairs);
				plateView.postInvalidate();
			}
		}
	}

	/**
	 * Holds the ShareThread from the latest item-3 share choice. handleShareChoice interrupts it
	 * when running is set.
	 */
	Thread worker;

	boolean running;
	
	/**
	 * Orders the city and airline arrays before the first three of each are taken.
	 */
	Comparator<S2cTripStatKeyValue> valueComparator = new ValueComparator(this);

	/**
	 * Created lazily and reused by showYearTipDialog. onClick dismisses it if it is showing before
	 * leaving the activity.
	 */
	Dialog yearTipDlg;	
}
