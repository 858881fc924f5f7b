/*
 * Lets the user pick a predicted time offset from minTime to maxTime in steps of 1, where a
 * negative value means ahead and zero or above means delay. The number in delayText holds the
 * current value: the add and subtract handlers parse it back before stepping, and showTime writes
 * it, moves the seek bar and updates the ahead/delay label and isDelay. Holding a button repeats
 * the step every 200 ms through a worker thread and a UI-thread Handler. Next opens a new
 * PredictBetBeansDialog with the chosen time and isDelay and passes the callback on.
 */
package com.norsabex.android.msky.skypeas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.DialogUtil;

/**
 * The context must be an Activity, because Next and Cancel cast it to check isFinishing.
 */
public class PredictBetTimeDialog extends Dialog {
	// 主视图
	private View rootView;
	// 时间
	private TextView minTimeText;
	private TextView maxTimeText;
	private TextView statusText;
	private TextView delayText;
	// 获得下一步，取消按钮
	private Button nextButton;
	private PredictBetBeansDialog beanDialog;
	private Button cancelButton;

	// 加减按钮
	private ImageButton timeAddButton;
	private ImageButton timeSubButton;

	// 进度条
	private SeekBar timeSeekBar;
	private Context context;
	private TextView bonusDescText;
	private int maxTime;
	private int minTime;
	private int minBeans;
	private int maxBeans;
	private String winDescription;
	private String bonusDescription;
	/**
	 * Offset in the same unit as minTime and maxTime; negative means ahead.
	 */
	private int currentTime;
	/**
	 * Recomputed by showTime as currentTime >= 0, so the constructor's true is replaced in
	 * onCreate.
	 */
	private boolean isDelay;
	private SkypeasPredictDetailActivity.OnPredictTimeListener callback;

	public void setCallback(SkypeasPredictDetailActivity.OnPredictTimeListener callback) {
		// This dialog never calls the listener; it is forwarded to each beans dialog that Next
		// opens, which calls it on Done.
		this.callback = callback;
	}

	public PredictBetTimeDialog(Context context, int minTime, int maxTime,
			int minBeans, int maxBeans, int selectedTime,
			String bonusDescription, String winDescription) {
		super(context);
		this.context = context;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.minBeans = minBeans;
		this.maxBeans = maxBeans;
		this.currentTime = selectedTime;
		this.bonusDescription = bonusDescription;
		this.winDescription = winDescription;
		isDelay = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views come from the decor view, so setContentView must come before the dialog is shown,
		// as PredictBetBeansDialog.showTimeDialog does.
		initViews();
	}

	private void initViews() {
		rootView = getWindow().getDecorView();
		minTimeText = (TextView) rootView.findViewById(R.id.showMINTIME_textview);
		maxTimeText = (TextView) rootView.findViewById(R.id.showMAXTIME_textview);
		statusText = (TextView) rootView.findViewById(R.id.showStatus_textview);
		delayText = (TextView) rootView.findViewById(R.id.delay_textview);
		bonusDescText = (TextView) rootView.findViewById(R.id.bnous_desc_textview);
		timeSeekBar = (SeekBar) findViewById(R.id.sb_bet_peas);
		nextButton = (Button) rootView.findViewById(R.id.btn_next);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
		timeAddButton = (ImageButton) rootView.findViewById(R.id.time_add);
		timeSubButton = (ImageButton) rootView.findViewById(R.id.time_sub);
		// The minimum is shown negated under the ahead label, so minTime -30 displays as 30; the
		// maximum is shown as is under the delay label.
		minTimeText.setText(context
				.getString(R.string.skypeas_predict_bet_time_ahead)
				+ (-minTime)
				+ context
						.getString(R.string.skypeas_predict_bet_time_time_unit));
		maxTimeText.setText(context
				.getString(R.string.skypeas_predict_bet_time_delay)
				+ maxTime
				+ context
						.getString(R.string.skypeas_predict_bet_time_time_unit));
		bonusDescText.setText(bonusDescription);

		// Writes the starting time before the seek bar listener is attached.
		showTime(currentTime);
		timeSeekBar.setOnSeekBarChangeListener(seekBarListener);
		timeSeekBar.setProgress(currentTime - minTime);
		// Progress 0 stands for minTime: with minTime -30 and maxTime 60 the bar runs 0 to 90, and
		// progress 35 means a delay of 5.
		timeSeekBar.setMax(maxTime - minTime);

		nextButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				if (context != null
						&& !((Activity) context).isFinishing()) {
					if (isShowing()) {
						dismiss();
					}
				}
				// The beans dialog receives currentTime and isDelay as they stand now; its Back
				// button reopens this step as a fresh dialog.
				showBeanDialog();

			}

		});
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				if (context != null
						&& !((Activity) context).isFinishing()) {
					if (isShowing()) {
						dismiss();
					}
				}

			}

		});
		timeAddButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// A step past maxTime is dropped: with maxTime 60, 60 stays 60.
				readCurrentTime();
				if (currentTime + 1 <= maxTime) {
					currentTime = currentTime + 1;
				}
				showTime(currentTime);

			}

		});
		// Repeat on hold comes from the touch listener; the click listener still adds one step on
		// release.
		timeAddButton.setOnTouchListener(new TimeTouchListener(minTime,
				maxTime, minBeans, maxBeans));
		timeSubButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				readCurrentTime();

				if (currentTime - 1 >= minTime) {
					currentTime = currentTime - 1;
				}

				showTime(currentTime);
			}

		});
		timeSubButton.setOnTouchListener(new TimeTouchListener(minTime,
				maxTime, minBeans, maxBeans));
	}

	private int readCurrentTime() {
		delayText = (TextView) rootView.findViewById(R.id.delay_textview);
		String currentText = delayText.getText().toString();
		// delayText is written only by showTime, from an int, so the parse round-trips.
		currentTime = Integer.parseInt(currentText);
		return currentTime;
	}

	private void showTime(int time) {
		delayText.setText(time + "");
		timeSeekBar.setProgress(time - minTime);
		// Zero counts as delay: -1 sets isDelay false and the ahead label, and 0 sets it true and
		// the delay label. The beans dialog later negates an ahead value for display.
		if (time < 0) {
			isDelay = false;
			statusText
					.setText(context
							.getString(R.string.skypeas_predict_bet_time_ahead_and_unit));
		} else {
			isDelay = true;
			statusText
					.setText(context
							.getString(R.string.skypeas_predict_bet_time_delay_and_unit));
		}
		// updateButtons reads the currentTime field, not time; every caller passes currentTime or
		// sets it to the same value first.
		updateButtons();
	}

	/**
	 * Maps progress back to a time as minTime plus progress and redraws through showTime;
	 * exceptions are logged and swallowed.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			try {
				currentTime = minTime + progress;
				showTime(currentTime);
			} catch (Exception e) {
				SystemLog.error("PredictBetActivity",
						"onProgressChanged is Wrong");
				e.printStackTrace();
			}
		}
	};

	/** 显示下注豆数选择对话框 */
	public void showBeanDialog() {

		// A new beans dialog is built on each Next; requestWindowFeature must come before
		// setContentView.
		beanDialog = new PredictBetBeansDialog(context, minTime, maxTime,
				minBeans, maxBeans, currentTime, isDelay, bonusDescription, winDescription);
		beanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		beanDialog.setContentView(R.layout.skypeas_predict_bet_beans_dialog);
		beanDialog.setCanceledOnTouchOutside(true);
		beanDialog.setCallback(callback);
		DialogUtil.showDialog(context, beanDialog);
	}

	/**
	 * Icons gray only at exactly maxTime or minTime; since the step is 1, both bounds can be
	 * reached from any value in range.
	 */
	private void updateButtons() {
		if (currentTime == maxTime) {
			timeAddButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_add_gray));
		} else {
			timeAddButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_add_green));
		}
		if (currentTime == minTime) {
			timeSubButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_subtract_gray));
		} else {
			timeSubButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_subtract_green));
		}
	}

	/**
	 * Press-and-hold repeat for one time button, with its own repeating flag, threads and Handler;
	 * it mirrors the bean version with a 200 ms tick and a step of 1.
	 */
	private class TimeTouchListener implements View.OnTouchListener {

		private boolean repeating;
		private boolean canPlus;
		/**
		 * These flags start false and are set by updateButtonStates after each message, so the
		 * first tick only refreshes them and stepping starts at the second, 400 ms after the
		 * press.
		 */
		private boolean canMinus;
		private TimeMinusThread minusThread;
		private TimePlusThread plusThread;
		private int minTime;
		private int maxTime;
		@SuppressWarnings("unused")
		private int minBeans;
		@SuppressWarnings("unused")
		private int maxBeans;
		/**
		 * Built on the UI thread in initViews, so handleMessage runs there; message 1 steps down
		 * and 2 steps up, within minTime and maxTime.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (canMinus) {
						readCurrentTime();

						if (currentTime - 1 >= minTime) {
							currentTime = currentTime - 1;
						}
						showTime(currentTime);
						timeSeekBar.setProgress(currentTime - minTime);
					}
					break;
				case 2:
					if (canPlus) {
						readCurrentTime();
						if (currentTime + 1 <= maxTime) {
							currentTime = currentTime + 1;
						}
						showTime(currentTime);
						timeSeekBar.setProgress(currentTime - minTime);
					}
					break;
				}
				// Refreshes the flags after every message so the next tick stops at a bound.
				updateButtonStates();
			}
		};

		private class TimeMinusThread extends Thread {
			public void run() {
				// Ticks every 200 ms until ACTION_UP or ACTION_CANCEL clears repeating. No message
				// follows the release: the click listener steps for the tap.
				while (repeating) {
					try {
						Thread.sleep(200);
						if (repeating) {
							handler.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					super.run();
				}
			}
		}

		/**
		 * Same loop as TimeMinusThread, posting message 2 for a step up.
		 */
		private class TimePlusThread extends Thread {
			public void run() {
				while (repeating) {
					try {
						Thread.sleep(200);
						if (repeating) {
							handler.sendEmptyMessage(2);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					super.run();
				}
			}
		}

		public TimeTouchListener(int minTime, int maxTime, int minBeans,
				int maxBeans) {
			this.minTime = minTime;
			this.maxTime = maxTime;
			this.minBeans = minBeans;
			this.maxBeans = maxBeans;
		}

		/**
		 * Returning false leaves the touch to the button, so its click listener still fires on
		 * release.
		 */
		public boolean onTouch(View view, MotionEvent event) {
			int id = view.getId();
			if (id == R.id.time_sub) {
				handleRepeat("mius", event.getAction());
			} else if (id == R.id.time_add) {
				handleRepeat("plus", event.getAction());
			}
			return false;
		}

		/**
		 * Down creates a thread and sets repeating; up or cancel clears it so the loop ends after
		 * its sleep; move sets it again only once a thread for that button exists.
		 */
		private void handleRepeat(String buttonType, int eventAction) {
			switch (eventAction) {
			case MotionEvent.ACTION_DOWN:
				// 判断button类型
				if ("mius".equals(buttonType)) {
					// 新建线程处理
					minusThread = new TimeMinusThread();
					// repeating is set before start so the loop condition holds when the thread
					// begins.
					repeating = true;
					minusThread.start();
				} else if ("plus".equals(buttonType)) {
					plusThread = new TimePlusThread();
					repeating = true;
					plusThread.start();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 结束重复线程
				if ("mius".equals(buttonType)) {
					if (null != minusThread) {
						repeating = false;
					}
				} else if ("plus".equals(buttonType)) {
					if (null != plusThread) {
						repeating = false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if ("mius".equals(buttonType)) {
					if (null != minusThread) {
						repeating = true;
					}
				} else if ("plus".equals(buttonType)) {
					if (null != plusThread) {
						repeating = true;
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Strict comparisons: subtract repeat stops at minTime, add repeat stops at maxTime, and
		 * the icons follow.
		 */
		private void updateButtonStates() {
			if (currentTime > minTime) {
				canMinus = true;
				timeSubButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_subtract_green));
			} else {
				canMinus = false;
				timeSubButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_subtract_gray));
			}
			if (maxTime > currentTime) {
				canPlus = true;
				timeAddButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_add_green));
			} else {
				canPlus = false;
				timeAddButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_add_gray));
			}
		}
	}
}
