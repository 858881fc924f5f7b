/*
 * Shows a flight's route, airline, number and date, bean totals and stake, a discount badge, a
 * result bar and a flip-card countdown. onCreateView reads an S2cMskyUserPointsGuess from the
 * "data" argument, fills the text views and draws each countdown digit with flipDigit. flipDigit
 * cuts a digit drawable into top and bottom halves through cropDigitImage and loads them into four
 * stacked image views. An offset of at least a day shows a day count; a shorter one shows hours,
 * minutes and seconds. refreshRunnable is posted in both modes and flipRunnable only in the hour
 * mode, and onDestroy stops both through stopTimers.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;

import java.io.FileOutputStream;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class SkypeasJoinFragment extends Fragment {
	S2cMskyUserPointsGuess guessData;

	private TextView flightDateText;

	private TextView delayText;
	private RelativeLayout resultBarLayout;

	private TextView deptCityText;
	private TextView destCityText;
	private TextView flightNoText;
	private TextView airlineText;
	private TextView beanTotalText;
	private TextView resultBarText;
	private ImageView airlineLogo;
	private TextView investBeanText;
	private TextView hoursHintText;
	private TextView minutesHintText;
	private TextView daysText;
	private Button submitButton;
	private RelativeLayout bottomLayout;

	private LinearLayout timerRowOne;
	private LinearLayout timerRowTwo;
	private LinearLayout timerRowThree;

	/**
	 * Digits currently drawn in each countdown slot, filled by onCreateView. In the day mode,
	 * secUnits, secTens and minUnits hold the ones, tens and hundreds of the day count instead.
	 */
	int hourTens;
	int hourUnits;
	int minTens;
	int minUnits;
	int secTens;
	int secUnits;

	/**
	 * Whole hours, minutes within the hour and seconds within the minute of the departure offset,
	 * each made non-negative with Math.abs.
	 */
	private int totalHours;
	private int totalMinutes;
	private int totalSeconds;

	int tickIntervalMs = 1000;
	/**
	 * Each slot has four views. flipDigit loads the current digit's halves into the Back pair and
	 * the next digit's halves into the Front pair.
	 */
	ImageView hourTensTopFront;
	ImageView hourTensTopBack;
	ImageView hourTensBottomFront;
	ImageView hourTensBottomBack;
	ImageView hourUnitsTopFront;
	ImageView hourUnitsTopBack;
	ImageView hourUnitsBottomFront;
	ImageView hourUnitsBottomBack;

	ImageView minTensTopFront;
	ImageView minTensTopBack;
	ImageView minTensBottomFront;
	ImageView minTensBottomBack;
	ImageView minUnitsTopFront;
	ImageView minUnitsTopBack;
	ImageView minUnitsBottomFront;
	ImageView minUnitsBottomBack;

	ImageView secTensTopFront;
	ImageView secTensTopBack;
	ImageView secTensBottomFront;
	ImageView secTensBottomBack;
	ImageView secUnitsTopFront;
	ImageView secUnitsTopBack;
	ImageView secUnitsBottomFront;
	ImageView secUnitsBottomBack;
	/**
	 * In animations load R.anim.roll_in and Out animations load R.anim.roll_out, one pair per
	 * slot. onCreateView passes In as the away animation for the top Back view and Out as the back
	 * animation for the bottom Back view.
	 */
	Animation hourTensInAnim;
	Animation hourUnitsInAnim;
	Animation minTensInAnim;
	Animation minUnitsInAnim;
	Animation secTensInAnim;
	Animation secUnitsInAnim;
	Animation hourTensOutAnim;
	Animation hourUnitsOutAnim;
	Animation minTensOutAnim;
	Animation minUnitsOutAnim;
	Animation secTensOutAnim;
	Animation secUnitsOutAnim;

	/**
	 * Bound to the Looper of the thread that creates the fragment, so both runnables run on that
	 * thread. stopTimers sets both runnable fields to null.
	 */
	Handler handler = new Handler();
	Runnable flipRunnable = new FlipRunnable(this);
	Runnable refreshRunnable = new RefreshRunnable(this);
	private View rootView;
	private RelativeLayout discountLayout;
	private ImageView discountIcon;
	private TextView discountText;

	private View findViewByIdInRoot(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Decodes drawable resId, cuts out its top half (which == 0) or its bottom half (any other
	 * value), writes that half as a PNG to app-private storage under fileName, and returns the
	 * absolute path. For a 100x101 image, both halves are 50 rows high: rows 0 to 49 and rows 50
	 * to 99, because squareHeight / 2 rounds down.
	 */
	private String cropDigitImage(String fileName, int which, int resId) {
		Bitmap orig = BitmapFactory.decodeResource(getResources(), resId);

		Rect from = new Rect(0, 0, orig.getWidth(), orig.getHeight());
		Rect to = new Rect(25, 46, orig.getWidth() + 15, orig.getHeight() + 46);

		Canvas canvas3 = new Canvas();
		canvas3.drawBitmap(orig, from, to, null);

		Bitmap threeTopBitmap = null;
		Bitmap threeBottomBitmap = null;

		int squareWidth = orig.getWidth();
		int squareHeight = orig.getHeight();
		if (which == 0) {
			threeTopBitmap = Bitmap.createBitmap(orig, 0, 0, squareWidth,
					squareHeight / 2);
		} else {
			threeBottomBitmap = Bitmap.createBitmap(orig, 0, squareHeight / 2,
					squareWidth, squareHeight / 2);
		}

		try {
			// The old file is deleted first, so a digit from an earlier call cannot remain under
			// the same name. A failure while writing is only printed, and the path is still
			// returned.
			getActivity().deleteFile(fileName);
			FileOutputStream fos = getActivity().openFileOutput(fileName,
					Context.MODE_PRIVATE);
			if (which == 0) {
				threeTopBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} else {
				threeBottomBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both source bitmaps are freed here. The image views receive new bitmaps decoded from the
		// written file, not these objects.
		if (which == 0) {
			threeTopBitmap.recycle();
		} else {
			threeBottomBitmap.recycle();
		}

		orig.recycle();

		return getActivity().getFilesDir() + "/" + fileName;
	}

	/**
	 * Leaves both runnable fields null, so call it only at teardown, as onDestroy does.
	 */
	final void stopTimers() {
		handler.removeCallbacks(refreshRunnable);
		handler.removeCallbacks(flipRunnable);
		refreshRunnable = null;
		flipRunnable = null;
	}

	/**
	 * Starts away on the top view and back on the bottom view, skipping either if it is null. It
	 * then gives both views the halves of drawable b_<nowCountLower> and gives the hidden pair the
	 * halves of b_<futureCountUpper>; for 7 and 8 it loads b_7 and b_8. Every call reuses the same
	 * four file names, so each crop is decoded right after it is written.
	 */
	final void flipDigit(int nowCountLower, int futureCountUpper,
			ImageView topImage, ImageView bottomImage,
			ImageView topHiddenImage, ImageView bottomHiddenImage,
			final Animation away, final Animation back) {

		if (away != null) {
			topImage.startAnimation(away);
		}

		if (back != null) {
			bottomImage.startAnimation(back);
		}

		int resIdTop = getResources().getIdentifier("b_" + nowCountLower,
				"drawable", getActivity().getPackageName());
		topImage.setImageBitmap(BitmapFactory.decodeFile(cropDigitImage(
				"top_hour_back.png", 0, resIdTop)));
		bottomImage.setImageBitmap(BitmapFactory.decodeFile(cropDigitImage(
				"bottom_hour_back.png", 1, resIdTop)));

		int resIdTopFront = getResources().getIdentifier(
				"b_" + futureCountUpper, "drawable", getActivity().getPackageName());
		topHiddenImage.setImageBitmap(BitmapFactory.decodeFile(cropDigitImage(
				"top_hour_front.png", 0, resIdTopFront)));
		bottomHiddenImage.setImageBitmap(BitmapFactory.decodeFile(cropDigitImage(
				"bottom_hour_front.png", 1, resIdTopFront)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry an S2cMskyUserPointsGuess under "data". All views below are
		// looked up in this inflated root.
		rootView = inflater.inflate(R.layout.skypeas_join_fragment_layout, null);
		guessData = (S2cMskyUserPointsGuess) getArguments().getSerializable(
				"data");

		flightDateText = ((TextView) rootView.findViewById(R.id.flight_date));
		investBeanText = ((TextView) rootView.findViewById(R.id.invest_bean_num_text));
		beanTotalText = ((TextView) rootView.findViewById(R.id.bean_num_text));
		submitButton = ((Button) rootView.findViewById(R.id.submit_button));
		deptCityText = ((TextView) rootView.findViewById(R.id.invest_dept_city_text));
		destCityText = ((TextView) rootView.findViewById(R.id.invest_dest_city_text));
		airlineText = ((TextView) rootView.findViewById(R.id.invest_flight_airline_text));
		flightNoText = ((TextView) rootView.findViewById(R.id.invest_flight_no_text));
		airlineLogo = (ImageView) rootView.findViewById(R.id.invest_flight_airline_logo);
		delayText = (TextView) rootView.findViewById(R.id.result_bottom_text);
		resultBarLayout = (RelativeLayout) rootView.findViewById(R.id.skypeas_result_bar);
		resultBarText = (TextView) rootView.findViewById(R.id.result_bar_text);
		discountLayout = (RelativeLayout) findViewByIdInRoot(R.id.discount_layout);
		discountIcon = (ImageView) findViewByIdInRoot(R.id.discount_icon);
		discountText = (TextView) findViewByIdInRoot(R.id.discount);

		// The badge shows only when the discount is not exactly 10. Its text is cut to three
		// characters, and if that ends in 0, to the first character: 8.5 shows 8.5, 8.0 shows 8
		// and 8.75 shows 8.7.
		if (guessData.getDiscount() != 10F) {
			discountLayout.setVisibility(View.VISIBLE);
			String discount = String.valueOf(guessData.getDiscount());
			if (discount.length() > 3) {
				discount = discount.substring(0, 3);
			}
			if (discount.endsWith("0")) {
				discount = discount.substring(0, 1);
			}
			discountText.setText(discount + "折");
		} else {
			discountLayout.setVisibility(View.GONE);
		}
		// Each animation uses a linear interpolator, so the roll runs at a constant speed.
		hourTensInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_in);
		hourTensInAnim.setInterpolator(new LinearInterpolator());

		hourTensOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_out);
		hourTensOutAnim.setInterpolator(new LinearInterpolator());

		hourUnitsInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_in);
		hourUnitsInAnim.setInterpolator(new LinearInterpolator());

		hourUnitsOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_out);
		hourUnitsOutAnim.setInterpolator(new LinearInterpolator());

		minTensInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_in);
		minTensInAnim.setInterpolator(new LinearInterpolator());

		minTensOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_out);
		minTensOutAnim.setInterpolator(new LinearInterpolator());

		minUnitsInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_in);
		minUnitsInAnim.setInterpolator(new LinearInterpolator());

		minUnitsOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_out);
		minUnitsOutAnim.setInterpolator(new LinearInterpolator());

		secTensInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_in);
		secTensInAnim.setInterpolator(new LinearInterpolator());

		secTensOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_out);
		secTensOutAnim.setInterpolator(new LinearInterpolator());

		secUnitsInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_in);
		secUnitsInAnim.setInterpolator(new LinearInterpolator());

		secUnitsOutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.roll_out);
		secUnitsOutAnim.setInterpolator(new LinearInterpolator());

		// These rows are hidden only in the day mode; in the hour mode they keep the visibility
		// set by the layout.
		timerRowOne = (LinearLayout) rootView.findViewById(R.id.secondUnits);
		timerRowTwo = (LinearLayout) rootView.findViewById(R.id.minuteUnits);
		timerRowThree = (LinearLayout) rootView.findViewById(R.id.hourUnits);

		secUnitsTopBack = (ImageView) rootView.findViewById(R.id.sec_units_top_back);
		secUnitsBottomBack = (ImageView) rootView.findViewById(R.id.sec_units_bottom_back);
		secUnitsTopFront = (ImageView) rootView.findViewById(R.id.sec_units_top_front);
		secUnitsBottomFront = (ImageView) rootView.findViewById(R.id.sec_units_bottom_front);
		secTensTopBack = (ImageView) rootView.findViewById(R.id.sec_tens_top_back);
		secTensBottomBack = (ImageView) rootView.findViewById(R.id.sec_tens_bottom_back);
		secTensTopFront = (ImageView) rootView.findViewById(R.id.sec_tens_top_front);
		secTensBottomFront = (ImageView) rootView.findViewById(R.id.sec_tens_bottom_front);

		minUnitsTopBack = (ImageView) rootView.findViewById(R.id.min_units_top_back);
		minUnitsBottomBack = (ImageView) rootView.findViewById(R.id.min_units_bottom_back);
		minUnitsTopFront = (ImageView) rootView.findViewById(R.id.min_units_top_front);
		minUnitsBottomFront = (ImageView) rootView.findViewById(R.id.min_units_bottom_front);
		minTensTopBack = (ImageView) rootView.findViewById(R.id.min_tens_top_back);
		minTensBottomBack = (ImageView) rootView.findViewById(R.id.min_tens_bottom_back);
		minTensTopFront = (ImageView) rootView.findViewById(R.id.min_tens_top_front);
		minTensBottomFront = (ImageView) rootView.findViewById(R.id.min_tens_bottom_front);

		hourUnitsTopBack = (ImageView) rootView.findViewById(R.id.hour_units_top_back);
		hourUnitsBottomBack = (ImageView) rootView.findViewById(R.id.hour_units_bottom_back);
		hourUnitsTopFront = (ImageView) rootView.findViewById(R.id.hour_units_top_front);
		hourUnitsBottomFront = (ImageView) rootView.findViewById(R.id.hour_units_bottom_front);
		hourTensTopBack = (ImageView) rootView.findViewById(R.id.hour_tens_top_back);
		hourTensBottomBack = (ImageView) rootView.findViewById(R.id.hour_tens_bottom_back);
		hourTensTopFront = (ImageView) rootView.findViewById(R.id.hour_tens_top_front);
		hourTensBottomFront = (ImageView) rootView.findViewById(R.id.hour_tens_bottom_front);

		daysText = (TextView) rootView.findViewById(R.id.days);

		hoursHintText = (TextView) rootView.findViewById(R.id.hours_hint);
		minutesHintText = (TextView) rootView.findViewById(R.id.mins_hint);
		submitButton.setOnClickListener(new JoinSubmitClickListener(this));
		resultBarLayout.setOnClickListener(new ResultBarLayoutClickListener(this));
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
		bottomLayout.setOnClickListener(new BottomLayoutClickListener(this));

		// Texts are filled only when data is present. A city name is set only when the lookup
		// returns a non-empty name and the code has at least two characters.
		if (guessData != null) {
			flightDateText.setText(guessData.getFlightDate());
			AirlineNameHelper.init(getActivity());
			if (!CommonUtil.isEmpty(AirlineNameHelper.getCityName(guessData.getDeptCityCode()))
					&& guessData.getDeptCityCode().length() > 1) {
				AirlineNameHelper.init(getActivity());
				deptCityText.setText(AirlineNameHelper.getCityName(guessData
						.getDeptCityCode()));
			}
			AirlineNameHelper.init(getActivity());
			if (!CommonUtil.isEmpty(AirlineNameHelper.getCityName(guessData
					.getDestCityCode()))
					&& guessData.getDestCityCode().length() > 1) {
				AirlineNameHelper.init(getActivity());
				destCityText.setText(AirlineNameHelper.getCityName(guessData
						.getDestCityCode()));
			}
			flightNoText.setText(guessData.getFlightNo());
			// The length check guards substring(0, 2). The first two characters of the flight
			// number choose both the logo and the airline name.
			if (!CommonUtil.isEmpty(guessData.getFlightNo())
					&& guessData.getFlightNo().length() > 1) {
				airlineLogo.setImageResource(CommonUtil.getAirlineLogo(guessData
						.getFlightNo().substring(0, 2)));
				AirlineNameHelper.init(getActivity());
				airlineText.setText(AirlineNameHelper.getAirlineName(guessData
						.getFlightNo().substring(0, 2)));
			}
			float discount = guessData.getDiscount();
			beanTotalText.setText("旅豆总数:" + guessData.getBean_num()
					+ "   本次需投注:" + guessData.getBean_init());
			investBeanText.setText(guessData.getBean_init() + "");
			// Stake divided by numPerMin, rounded up: a stake of 30 at 4 per minute gives 7.5 and
			// shows 8. This is float division, so a numPerMin of 0 gives Infinity, which the int
			// cast turns into Integer.MAX_VALUE; if the stake is also 0, the result is 0.
			float delayTime = (float) guessData.getBean_init()
					/ (float) guessData.getNumPerMin();
			int time_int = (int) Math.ceil(delayTime);
			delayText.setText("延误" + time_int + "分钟就能盈利哦!");

			// The result bar text is visible in both branches. An empty server text is replaced by
			// a fallback message.
			if (!TextUtils.isEmpty(guessData.getResultBar())) {
				resultBarText.setVisibility(View.VISIBLE);
				resultBarText.setText(guessData.getResultBar());
			} else {
				resultBarText.setVisibility(View.VISIBLE);
				resultBarText.setText("期待您的下次行程");
			}

			resultBarText.setOnClickListener(new ResultBarTextClickListener(this));

			// refreshTime is in seconds and is converted to milliseconds. Zero or a negative value
			// falls back to 60000 ms, which is one minute.
			if (guessData.getRefreshTime() > 0) {
				handler.postDelayed(refreshRunnable,
						guessData.getRefreshTime() * 1000);
			} else {
				handler.postDelayed(refreshRunnable, 60000);
			}

			// 86400000 ms is one day. An offset of a day or more, ahead or past, switches to the
			// day mode and hides the hour, minute and second rows and their hints.
			if (Math.abs(guessData.getDeptTimeStamp()) >= (86400000)) {
				daysText.setVisibility(View.VISIBLE);
				timerRowOne.setVisibility(View.GONE);
				timerRowTwo.setVisibility(View.GONE);
				timerRowThree.setVisibility(View.GONE);
				hoursHintText.setVisibility(View.GONE);
				minutesHintText.setVisibility(View.GONE);

				// Whole days in the offset: 3.5 days gives 3, so secUnits is 3 and secTens and
				// minUnits are 0, while 123 days gives 3, 2 and 1.
				int days = (int) Math.abs((Math.floor(guessData
						.getDeptTimeStamp() / (86400000))));
				if (String.valueOf(days).length() == 1) {
					secUnits = days;
					secTens = 0;
					minUnits = 0;

					flipDigit(secUnits, 0, secUnitsTopBack, secUnitsBottomBack,
							secUnitsTopFront, secUnitsBottomFront,
							secUnitsInAnim, secUnitsOutAnim);
					flipDigit(secTens, 0, secTensTopBack, secTensBottomBack,
							secTensTopFront, secTensBottomFront,
							secTensInAnim, secTensOutAnim);
					flipDigit(minUnits, 0, minUnitsTopBack, minUnitsBottomBack,
							minUnitsTopFront, minUnitsBottomFront,
							minUnitsInAnim, minUnitsOutAnim);
				} else if (String.valueOf(days).length() == 2) {
					secUnits = days % 10;
					secTens = (int) Math.floor(days / 10);
					minUnits = 0;

					flipDigit(secUnits, 0, secUnitsTopBack, secUnitsBottomBack,
							secUnitsTopFront, secUnitsBottomFront,
							secUnitsInAnim, secUnitsOutAnim);
					flipDigit(secTens, 0, secTensTopBack, secTensBottomBack,
							secTensTopFront, secTensBottomFront,
							secTensInAnim, secTensOutAnim);
					flipDigit(minUnits, 0, minUnitsTopBack, minUnitsBottomBack,
							minUnitsTopFront, minUnitsBottomFront,
							minUnitsInAnim, minUnitsOutAnim);
				} else if (String.valueOf(days).length() == 3) {
					secUnits = days % 10;
					secTens = (days % 100) / 10;
					minUnits = (int) Math.floor(days / 100);
					flipDigit(secUnits, 0, secUnitsTopBack, secUnitsBottomBack,
							secUnitsTopFront, secUnitsBottomFront,
							secUnitsInAnim, secUnitsOutAnim);
					flipDigit(secTens, 0, secTensTopBack, secTensBottomBack,
							secTensTopFront, secTensBottomFront,
							secTensInAnim, secTensOutAnim);
					flipDigit(minUnits, 0, minUnitsTopBack, minUnitsBottomBack,
							minUnitsTopFront, minUnitsBottomFront,
							minUnitsInAnim, minUnitsOutAnim);
				} else if (String.valueOf(days).length() != 4) {
					flipDigit(secUnits, 0, secUnitsTopBack, secUnitsBottomBack,
							secUnitsTopFront, secUnitsBottomFront,
							secUnitsInAnim, secUnitsOutAnim);
					flipDigit(secTens, 0, secTensTopBack, secTensBottomBack,
							secTensTopFront, secTensBottomFront,
							secTensInAnim, secTensOutAnim);
					flipDigit(minUnits, 0, minUnitsTopBack, minUnitsBottomBack,
							minUnitsTopFront, minUnitsBottomFront,
							minUnitsInAnim, minUnitsOutAnim);
				}
			} else {
				// Hours, minutes and seconds come from successive remainders. 5,025,000 ms gives 1
				// hour with 1,425,000 ms left, which is 23 minutes and 45 seconds, so the slots
				// read 01:23:45.
				totalHours = (int) Math
						.abs((Math.floor(guessData.getDeptTimeStamp()
								/ (3600000))));
				// 得到总小时
				if (String.valueOf(totalHours).length() == 1) {
					hourTens = 0;
					hourUnits = totalHours;
				} else if (String.valueOf(totalHours).length() == 2) {
					hourTens = (int) Math.floor(totalHours / 10);
					hourUnits = totalHours % 10;
				}
				totalMinutes = (int) Math
						.abs((Math.floor((guessData.getDeptTimeStamp()
								% (3600000) / (60 * 1000))))); // 得到总分钟
				if (String.valueOf(totalMinutes).length() == 1) {
					minTens = 0;
					minUnits = totalMinutes;
				} else if (String.valueOf(totalMinutes).length() == 2) {
					minTens = (int) Math.floor(totalMinutes / 10);
					minUnits = totalMinutes % 10;
				}

				totalSeconds = (int) Math
						.abs((Math.floor((guessData.getDeptTimeStamp()
								% (3600000) % (60 * 1000) / 1000)))); // 剩余秒数
				if (String.valueOf(totalSeconds).length() == 1) {
					secTens = 0;
					secUnits = totalSeconds;
				} else if (String.valueOf(totalSeconds).length() == 2) {
					secTens = (int) Math.floor(totalSeconds / 10);
					secUnits = totalSeconds % 10;
				}

				// The first draw passes 0 as every next digit and ends with the hour tens.
				// flipRunnable is then posted to run at once.
				flipDigit(secUnits, 0, secUnitsTopBack, secUnitsBottomBack,
						secUnitsTopFront, secUnitsBottomFront, secUnitsInAnim,
						secUnitsOutAnim);
				flipDigit(secTens, 0, secTensTopBack, secTensBottomBack,
						secTensTopFront, secTensBottomFront, secTensInAnim,
						secTensOutAnim);
				flipDigit(minUnits, 0, minUnitsTopBack, minUnitsBottomBack,
						minUnitsTopFront, minUnitsBottomFront, minUnitsInAnim,
						minUnitsOutAnim);
				flipDigit(minTens, 0, minTensTopBack, minTensBottomBack,
						minTensTopFront, minTensBottomFront, minTensInAnim,
						minTensOutAnim);
				flipDigit(hourUnits, 0, hourUnitsTopBack, hourUnitsBottomBack,
						hourUnitsTopFront, hourUnitsBottomFront,
						hourUnitsInAnim, hourUnitsOutAnim);
				flipDigit(hourTens, 0, hourTensTopBack, hourTensBottomBack,
						hourTensTopFront, hourTensBottomFront, hourTensInAnim,
						hourTensOutAnim);

				handler.post(flipRunnable);
			}

		}
		return rootView;
	}

	/**
	 * Removes both pending runnables, so neither runs after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimers();
	}

}
