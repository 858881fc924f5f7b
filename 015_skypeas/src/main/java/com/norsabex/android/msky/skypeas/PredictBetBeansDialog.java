/*
 * Lets the user pick how many beans to stake on a time prediction, from minBeans to maxBeans. The
 * add and subtract buttons move the stake in steps of 10, and the seek bar can set any value. The
 * bean text view holds the current value: button handlers parse it back into currentBeans before
 * stepping, and showBeans writes the text and moves the seek bar, whose listener recomputes
 * currentBeans as minBeans plus progress. Holding a button starts a worker thread that posts a
 * message to a Handler every 100 ms, and the Handler applies the same bounded step on the UI
 * thread. Done passes the earlier chosen time and the bean count to the callback, and Back opens a
 * new PredictBetTimeDialog.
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
 * The context must be an Activity, because every close button casts it to Activity to check
 * isFinishing.
 */
public class PredictBetBeansDialog extends Dialog {
	private TextView beanNumberText;
	private ImageButton addButton;
	private ImageButton subButton;
	private PredictBetTimeDialog timeDialog;
	private Button doneButton;
	private Button cancelButton;
	private TextView delayTimeText;
	private TextView maxBeansText;
	private TextView minBeansText;
	private TextView winDescText;
	private ImageButton backButton;
	private String beanText;
	private View rootView;
	private SeekBar beanSeekBar;
	private Context context;
	/**
	 * The bean increment for one tap or one repeat tick, fixed at 10 by the constructor.
	 */
	private int step;
	private int maxTime;
	private int minBeans;
	private int maxBeans;
	private String winDescription;
	/**
	 * The predicted offset carried over from the time dialog; it goes unchanged to the callback
	 * and to any new time dialog opened by Back.
	 */
	private int currentTime;
	private int minTime;
	/**
	 * Chooses how currentTime is labelled: true shows it as a delay, false shows its negation as
	 * an ahead amount.
	 */
	private boolean isDelay;
	/**
	 * Mirrors the number in beanNumberText, which handlers reparse before they change it.
	 */
	private int currentBeans;
	private String bonusDescription;
	private SkypeasPredictDetailActivity.OnPredictTimeListener callback;

	/**
	 * 下注回调
	 * 
	 * @param callback
	 */
	public void setCallback(SkypeasPredictDetailActivity.OnPredictTimeListener callback) {
		// The listener is called from confirmBet on Done and is also handed to the time dialog
		// that Back opens, so it follows the user between the two dialogs.
		this.callback = callback;
	}

	public PredictBetBeansDialog(Context context, int minTime, int maxTime,
			int minBeans, int maxBeans, int selectedTime,
			boolean isDelay, String bonusDescription, String winDescription) {
		super(context);
		this.context = context;
		step = 10;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.minBeans = minBeans;
		this.maxBeans = maxBeans;
		this.bonusDescription = bonusDescription;
		this.winDescription = winDescription;
		currentTime = selectedTime;
		this.isDelay = isDelay;
		// Each new dialog starts at the minimum stake.
		currentBeans = minBeans;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up in the window's decor view, so setContentView must be called before
		// the dialog is shown, as PredictBetTimeDialog.showBeanDialog does.
		initViews();
	}

	private void initViews() {
		rootView = getWindow().getDecorView();
		beanNumberText = (TextView) rootView
				.findViewById(R.id.beanNumber_textview);

		delayTimeText = (TextView) rootView
				.findViewById(R.id.show_delay_time_textview);
		minBeansText = (TextView) rootView
				.findViewById(R.id.show_min_beans_textview);
		maxBeansText = (TextView) rootView
				.findViewById(R.id.show_max_beans_textview);
		winDescText = (TextView) rootView.findViewById(R.id.win_desc_textview);
		doneButton = (Button) rootView.findViewById(R.id.btn_done);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
		backButton = (ImageButton) rootView.findViewById(R.id.img_btn_back);
		addButton = (ImageButton) rootView.findViewById(R.id.beans_add);
		subButton = (ImageButton) rootView.findViewById(R.id.beans_sub);
		beanSeekBar = (SeekBar) findViewById(R.id.sb_bet_peas);
		// initValues runs before the seek bar listener is attached a few lines below, so its
		// setProgress does not go through onProgressChanged.
		initValues();
		doneButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The callback runs before the dismiss check, so it is called even when the
				// activity is finishing and the dismiss is skipped.
				confirmBet();
				if (context != null
						&& !((Activity) context).isFinishing()) {
					if (isShowing()) {
						dismiss();
					}
				}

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

		beanSeekBar.setOnSeekBarChangeListener(seekBarListener);

		addButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// The value is reparsed from the text first. A step that would pass maxBeans is
				// dropped, not clamped: with maxBeans 1000, 995 stays 995, so only the seek bar
				// can reach 1000 from there.
				readCurrentBeans();
				if (currentBeans + step <= maxBeans) {
					currentBeans = currentBeans + step;
				}
				showBeans(currentBeans);

			}
		});
		// The touch listener only drives repeat while the button is held; the click listener above
		// still adds one step when the finger lifts.
		addButton.setOnTouchListener(new BeanTouchListener(minTime, maxTime,
				minBeans, maxBeans));
		subButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				readCurrentBeans();

				// Same rule downward: with minBeans 100, 105 stays 105.
				if (currentBeans - step >= minBeans) {
					currentBeans = currentBeans - step;
				}
				showBeans(currentBeans);

			}
		});
		subButton.setOnTouchListener(new BeanTouchListener(minTime, maxTime,
				minBeans, maxBeans));

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (context != null
						&& !((Activity) context).isFinishing()) {
					if (isShowing()) {
						dismiss();
					}
				}
				// The new time dialog reopens at currentTime but gets no bean count, so returning
				// to a beans dialog restarts at minBeans.
				showTimeDialog();

			}
		});
	}

	private void initValues() {
		// Progress 0 stands for minBeans: with minBeans 100 and maxBeans 1000 the bar runs 0 to
		// 900, and progress 250 means 350 beans.
		beanSeekBar.setMax(maxBeans - minBeans);
		showBeans(minBeans);
		winDescText.setText(winDescription);
		if (isDelay) {
			delayTimeText.setText(context
					.getString(R.string.skypeas_predict_bet_beans_you_predict_delay)
					+ currentTime
					+ context
							.getString(R.string.skypeas_predict_bet_beans_time_unit));
		} else {
			// An ahead prediction is stored as a negative time, so it is negated for display:
			// currentTime -5 is shown as 5 after the ahead label.
			delayTimeText.setText(context
					.getString(R.string.skypeas_predict_bet_beans_you_predict_ahead)
					+ -currentTime
					+ context
							.getString(R.string.skypeas_predict_bet_beans_time_unit));
		}

		minBeansText.setText(minBeans
				+ context.getString(R.string.skypeas_predict_bet_beans_unit));
		maxBeansText.setText(maxBeans
				+ context.getString(R.string.skypeas_predict_bet_beans_unit));
	}

	/**
	 * Maps seek bar progress back to a bean count, so dragging gives any whole number in range,
	 * not only multiples of step. Exceptions are logged and swallowed.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			try {
				currentBeans = minBeans + progress;
				beanNumberText.setText(currentBeans + "");
				updateButtons();

			} catch (Exception e) {
				SystemLog.error("PredictBetActivity",
						"onProgressChanged is Wrong");
				e.printStackTrace();
			}
		}
	};

	/**
	 * The text is written only by showBeans and the seek bar listener, both from an int, so the
	 * parse round-trips.
	 */
	private int readCurrentBeans() {
		beanNumberText = (TextView) rootView
				.findViewById(R.id.beanNumber_textview);
		beanText = beanNumberText.getText().toString();
		currentBeans = Integer.parseInt(beanText);
		return currentBeans;
	}

	private void showBeans(int beans) {
		beanNumberText.setText(beans + "");
		// Moving the seek bar can fire onProgressChanged, which recomputes currentBeans from
		// progress and rewrites the text with the same value.
		beanSeekBar.setProgress(beans - minBeans);
		updateButtons();
	}

	/**
	 * Rereads the value from the text, then grays the add icon only at exactly maxBeans and the
	 * subtract icon only at exactly minBeans.
	 */
	private void updateButtons() {
		readCurrentBeans();
		if (currentBeans == maxBeans) {
			addButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_add_gray));
		} else {
			addButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_add_green));
		}
		if (currentBeans == minBeans) {
			subButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_subtract_gray));
		} else {
			subButton
					.setImageDrawable(getContext().getResources().getDrawable(
							R.drawable.skypeas_predit_bet_subtract_green));
		}
	}

	/**
	 * Bets the count shown on screen, widened to long for the callback, together with the time
	 * chosen in the time dialog.
	 */
	private void confirmBet() {
		readCurrentBeans();

		long predictBeans = currentBeans;
		callback.onPredictTimeSelected(currentTime, predictBeans);

	}

	/** 显示预测时间选择对话框 */
	public void showTimeDialog() {
		timeDialog = new PredictBetTimeDialog(context, minTime, maxTime,
				minBeans, maxBeans, currentTime, bonusDescription, winDescription);
		// The title feature has to be requested before setContentView; Android rejects the request
		// once content is set.
		timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		timeDialog.setContentView(R.layout.skypeas_predict_bet_time_dialog);
		timeDialog.setCanceledOnTouchOutside(true);
		timeDialog.setCallback(callback);
		DialogUtil.showDialog(context, timeDialog);
	}

	/**
	 * Drives press-and-hold repeat for one button. Each button gets its own instance, so the
	 * repeating flag, worker threads and Handler are per button, and the min/max fields copy the
	 * dialog's bounds.
	 */
	private class BeanTouchListener implements View.OnTouchListener {

		private boolean repeating;
		/**
		 * These flags start false and are set only by updateButtonStates after a message. The
		 * first tick of a hold only refreshes them, and stepping begins on the second tick, 200 ms
		 * after the press.
		 */
		private boolean canPlus;
		private boolean canMinus;
		private BeanMinusThread minusThread;
		private BeanPlusThread plusThread;
		private int minTime;
		private int maxTime;
		private int minBeans;
		private int maxBeans;
		/**
		 * Created on the UI thread while initViews builds the listeners, so the no-argument
		 * Handler runs handleMessage there and the worker threads never touch views. Message 1
		 * steps down and 2 steps up, by the same bounded rule as the click listeners.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (canMinus) {
						readCurrentBeans();
						if (currentBeans - step >= minBeans) {
							currentBeans = currentBeans - step;
						}
						showBeans(currentBeans);
					}
					break;
				case 2:
					if (canPlus) {
						readCurrentBeans();
						if (currentBeans + step <= maxBeans) {
							currentBeans = currentBeans + step;
						}
						showBeans(currentBeans);
					}
					break;
				}
				// Runs after every message, even a skipped step, so the flags and icons follow the
				// latest value.
				updateButtonStates();
			}
		};

		private class BeanMinusThread extends Thread {
			public void run() {
				// Ticks every 100 ms until ACTION_UP or ACTION_CANCEL clears repeating. A tick still
				// sleeping at release sends nothing: the click listener steps for the tap.
				while (repeating) {
					try {
						Thread.sleep(100);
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
		 * Same loop as BeanMinusThread, posting message 2 for a step up.
		 */
		private class BeanPlusThread extends Thread {
			public void run() {
				while (repeating) {
					try {
						Thread.sleep(100);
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

		public BeanTouchListener(int minTime, int maxTime, int minBeans,
				int maxBeans) {
			this.minTime = minTime;
			this.maxTime = maxTime;
			this.minBeans = minBeans;
			this.maxBeans = maxBeans;
		}

		public boolean onTouch(View view, MotionEvent event) {
			int id = view.getId();
			if (id == R.id.beans_sub) {
				handleRepeat("mius", event.getAction());
			} else if (id == R.id.beans_add) {
				handleRepeat("plus", event.getAction());
			}
			// Returning false lets the button handle the touch as well, so its click listener runs.
			return false;
		}

		/**
		 * Down starts a fresh thread and sets repeating; up or cancel clears it, which ends that
		 * thread's loop after its current sleep; move sets it again only if a thread for that
		 * button has been created.
		 */
		private void handleRepeat(String buttonType, int eventAction) {
			switch (eventAction) {
			case MotionEvent.ACTION_DOWN:
				// 判断button类型
				if ("mius".equals(buttonType)) {
					// 新建线程处理
					minusThread = new BeanMinusThread();
					// repeating is set before start so the new thread's loop condition holds on
					// entry.
					repeating = true;
					minusThread.start();
				} else if ("plus".equals(buttonType)) {
					plusThread = new BeanPlusThread();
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
		 * Strict comparisons: a value at a bound blocks repeat in that direction and grays its
		 * icon.
		 */
		private void updateButtonStates() {
			if (currentBeans > minBeans) {
				canMinus = true;
				subButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_subtract_green));
			} else {
				canMinus = false;
				subButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_subtract_gray));
			}
			if (maxBeans > currentBeans) {
				canPlus = true;
				addButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_add_green));
			} else {
				canPlus = false;
				addButton.setImageDrawable(getContext().getResources()
						.getDrawable(R.drawable.skypeas_predit_bet_add_gray));
			}
		}
	}
}
