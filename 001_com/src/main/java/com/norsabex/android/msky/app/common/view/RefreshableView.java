/*
 * Pull-to-refresh container: a header inflated from R.layout.pull_to_refresh sits above a single
 * ListView or ScrollView child and is kept hidden by a negative top margin. Touches on that child
 * reach onTouch, which, while the child is scrolled to its top, turns drag distance into header
 * margin and a state in curState (0 pull, 1 release, 2 refreshing, 3 idle). On release in state 1,
 * ShowRefreshTask slides the header to margin 0 and calls RefreshListener.onRefresh. The caller
 * must then call finishRefresh, which stores the time and runs HideHeaderTask. The last successful
 * refresh time is kept in default SharedPreferences under "updated_at" plus the listener id.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	private SharedPreferences prefs;
	private View headerView;
	private TextView descriptionView;
	private TextView updatedAtView;
	private ImageView arrowView;
	private ProgressBar progressBar;

	private ListView listView;
	private ScrollView scrollView;

	private ViewGroup.MarginLayoutParams headerLayoutParams;
	/**
	 * Negative header height, set on first layout; a top margin equal to it hides the header
	 * exactly.
	 */
	private int hiddenMargin;
	private long lastUpdatedAt;
	/**
	 * Raw Y that the current pull is measured from; set on ACTION_DOWN and again when the child
	 * first reaches its top mid-gesture.
	 */
	private float startY;
	/**
	 * Minimum downward travel, in pixels, before a move is treated as a pull.
	 */
	private int touchSlop;

	private boolean layoutDone;
	private boolean ableToPull;
	private RefreshListener refreshListener;

	/**
	 * Suffix of the preferences key; it stays -1 until setRefreshListener, so views without an id
	 * share the key "updated_at-1".
	 */
	private int refreshKey = -1;

	/**
	 * State 3 is idle; updateHeaderView shows what states 0, 1 and 2 look like.
	 */
	private int curState = 3;
	/**
	 * State last rendered in the header; updateHeaderView redraws only when curState differs from
	 * it.
	 */
	private int lastState = curState;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.progress_bar);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		descriptionView = (TextView) headerView
				.findViewById(R.id.description);
		updatedAtView = (TextView) headerView.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The text read here uses key id -1, because no listener id has been set yet.
		if (!isInEditMode()) {
			updateUpdatedText();
		}
		setOrientation(VERTICAL);
		// Index 0 puts the header above the content child, which onLayout then finds at index 1.
		addView(headerView, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header height is known only after layout, so hiding it waits for the first changed
		// layout; layoutDone stops later layouts from resetting a margin the user has dragged.
		if (changed && !layoutDone) {
			// Example: a 120 px header gives hiddenMargin -120.
			hiddenMargin = -headerView.getHeight();
			headerLayoutParams = (ViewGroup.MarginLayoutParams) headerView
					.getLayoutParams();
			headerLayoutParams.topMargin = hiddenMargin;
			View child = getChildAt(1);
			// Only a ListView or ScrollView child gets this view as its touch listener; any other
			// child gets no pull handling.
			if (child instanceof ListView) {
				listView = (ListView) getChildAt(1);
				listView.setOnTouchListener(this);
			} else if (child instanceof ScrollView) {
				scrollView = (ScrollView) getChildAt(1);
				scrollView.setOnTouchListener(this);
			}
			layoutDone = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This must run first: it decides whether this gesture pulls the header or scrolls the
		// child, and it may reset startY.
		setIsAbleToPull(event);
		if (ableToPull) {

			AppLog.log("onTouch", "curstate:" + curState);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getRawY();
				AppLog.log("onTouch", "ACTION_DOWN");
				break;
			case MotionEvent.ACTION_MOVE:
				int distance = (int) (event.getRawY() - startY);
				// Upward or zero moves while the header is fully hidden go to the child, so it
				// scrolls normally.
				if (distance <= 0 && headerLayoutParams.topMargin <= hiddenMargin) {
					return false;
				}
				// Moves shorter than the touch slop, including any upward move, are left to the
				// child.
				if (distance < touchSlop) {
					return false;
				}
				// While refreshing, dragging does not change the margin.
				if (curState != 2) {
					// The state is chosen from the margin before this move is applied, so it lags
					// by one move. Example: with hiddenMargin -120, a distance of 300 sets the
					// margin to 30; the next move then yields state 1.
					if (headerLayoutParams.topMargin > 0) {
						curState = 1;
					} else {
						curState = 0;
					}
					// Halving the distance makes the header move at half finger speed.
					headerLayoutParams.topMargin = distance / 2 + hiddenMargin;
					headerView.setLayoutParams(headerLayoutParams);
				} else if (headerLayoutParams.topMargin <= 0) {
					AppLog.log("onTouch", "headerLayoutParams.topMargin<0" + headerLayoutParams.topMargin+"distance:"+distance);
					return false;
				}
				AppLog.log("onTouch", "ACTION_MOVEcurstate:" + curState + "headerLayoutParams.topMargin:" + headerLayoutParams.topMargin+"distance:"+distance);
				break;
			// Any other action, including up and cancel, ends the pull: a release in state 1
			// starts the refresh, and a release in state 0 slides the header away.
			default:
				if (curState == 1) {
					new ShowRefreshTask().execute();
				} else if (curState == 0) {
					new HideHeaderTask().execute();
				}
				AppLog.log("onTouch", "defaultcurstate" + curState);
				break;
			}
			// In a pull state the event is consumed, and the child is kept from showing press,
			// focus or long-press, so the drag does not act on its items.
			if (curState == 0 || curState == 1) {
				updateHeaderView();
				if (listView != null) {
					listView.setPressed(false);
					listView.setFocusable(false);
					listView.setLongClickable(false);
					listView.setFocusableInTouchMode(false);
				} else if (scrollView != null) {
					scrollView.setPressed(false);
					scrollView.setFocusable(false);
					scrollView.setFocusableInTouchMode(false);
				}
				// Recorded after updateHeaderView, so the next state change triggers a redraw.
				lastState = curState;
				return true;
			}else if(listView != null){
				// Long-click is given back to the list once no pull is in progress.
				listView.setLongClickable(true);
			}
		}
		return false;
	}

	/**
	 * 给下拉刷新控件注册一个监听器。
	 * 
	 * @param listener
	 *            监听器的实现。
	 * @param id
	 *            需要为监听器指定一个id，用于唯一标识监听器。
	 */
	public void setRefreshListener(RefreshListener listener, int id) {
		refreshListener = listener;
		refreshKey = id;
	}

	/**
	 * 当所有的刷新逻辑完成后调用，隐藏下拉头；刷新成功时记录更新时间。
	 */
	public void finishRefresh(boolean isSuccess) {
		// Idle is set before the header slides away, and HideHeaderTask sets it again when it is
		// done.
		curState = 3;
		if (isSuccess) {
			// Only a successful refresh updates the time that updateUpdatedText shows.
			prefs.edit().putLong("updated_at" + refreshKey, System.currentTimeMillis()).commit();
		}
		new HideHeaderTask().execute();
	}

	/**
	 * 根据当前ListView的滚动状态来设定 {@link RefreshableView#ableToPull}
	 * 的值，每次都需要在onTouch中第一个执行，这样可以判断出当前应该是滚动ListView，还是应该进行下拉。
	 * 
	 * @param event
	 *            当前的事件
	 */
	private void setIsAbleToPull(MotionEvent event) {
		View firstChild = null;
		if (scrollView != null) {
			firstChild = scrollView.getChildAt(0);
			int firstVisiblePos = scrollView.getScrollY();
			if (firstChild != null) {
				// The top is reached when scrollY is 0 and the first child's top is 0.
				if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
					// startY is reset only when pulling becomes possible, so a gesture that
					// scrolls up to the top measures its pull from that point rather than from
					// ACTION_DOWN.
					if (!ableToPull) {
						startY = event.getRawY();
					}
					ableToPull = true;
				} else {
					// Once the child has scrolled away from its top, any visible header snaps back
					// to hidden at once.
					if (headerLayoutParams.topMargin != hiddenMargin) {
						headerLayoutParams.topMargin = hiddenMargin;
						headerView.setLayoutParams(headerLayoutParams);
					}
					ableToPull = false;
				}
			} else {
				// An empty child counts as being at its top.
				ableToPull = true;
			}
		} else if (listView != null) {
			firstChild = listView.getChildAt(0);
			if (firstChild != null) {
				int firstVisiblePos = listView.getFirstVisiblePosition();
				if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
					if (!ableToPull) {
						startY = event.getRawY();
					}
					ableToPull = true;
				} else {
					if (headerLayoutParams.topMargin != hiddenMargin) {
						headerLayoutParams.topMargin = hiddenMargin;
						headerView.setLayoutParams(headerLayoutParams);
					}
					ableToPull = false;
				}
			} else {
				ableToPull = true;
			}
		} else {
			ableToPull = true;
		}
	}

	private void updateHeaderView() {
		// Only state changes update the header, so the arrow animation is not restarted on every
		// move.
		if (lastState != curState) {
			if (curState == 0) {
				descriptionView.setText(getResources().getString(R.string.pull_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (curState == 1) {
				descriptionView.setText(getResources().getString(R.string.release_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (curState == 2) {
				descriptionView.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
			}
			updateUpdatedText();
		}
	}

	private void rotateArrow() {
		float pivotX = arrowView.getWidth() / 2f;
		float pivotY = arrowView.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		// State 1 flips the arrow from 0 to 180 degrees, and state 0 turns it on from 180 to 360,
		// where it looks as it did at rest; other states get a 0-degree animation.
		if (curState == 0) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (curState == 1) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		// fillAfter keeps the end angle after the 100 ms run.
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);
	}

	/**
	 * 更新下拉头中上次更新时间的文字。
	 */
	private void updateUpdatedText() {
		// -1 marks that no time is stored, as before the first successful finishRefresh.
		lastUpdatedAt = prefs.getLong("updated_at" + refreshKey, -1);
		String value;
		long timePassed = System.currentTimeMillis() - lastUpdatedAt;
		long timeIntoFormat;
		String updateAtValue;
		if (lastUpdatedAt == -1) {
			value = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			value = getResources().getString(R.string.time_error);
		} else if (timePassed < 60000) {
			value = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < 3600000) {
			timeIntoFormat = timePassed / 60000;
			updateAtValue = timeIntoFormat + "分钟";
			value = String.format(getResources().getString(R.string.updated_at), updateAtValue);
		} else if (timePassed < 86400000) {
			timeIntoFormat = timePassed / 3600000;
			updateAtValue = timeIntoFormat + "小时";
			value = String.format(getResources().getString(R.string.updated_at), updateAtValue);
		} else if (timePassed < 2592000000L) {
			timeIntoFormat = timePassed / 86400000;
			updateAtValue = timeIntoFormat + "天";
			value = String.format(getResources().getString(R.string.updated_at), updateAtValue);
		} else if (timePassed < 31104000000L) {
			timeIntoFormat = timePassed / 2592000000L;
			updateAtValue = timeIntoFormat + "个月";
			value = String.format(getResources().getString(R.string.updated_at), updateAtValue);
		} else {
			timeIntoFormat = timePassed / 31104000000L;
			updateAtValue = timeIntoFormat + "年";
			value = String.format(getResources().getString(R.string.updated_at), updateAtValue);
		}
		updatedAtView.setText(value);
	}

	/**
	 * Blocks the calling thread; only the background tasks call it, to space their animation steps
	 * 10 ms apart.
	 */
	private void pause(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Animates the header from its released margin up to 0 and runs the refresh; onTouch starts it
	 * on a release in state 1.
	 */
	class ShowRefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Steps 20 px every 10 ms toward 0. Example: margin 90 publishes 70, 50, 30, 10, then
			// sets state 2 and publishes 0, so the refreshing header shows while onRefresh runs on
			// this background thread.
			int topMargin = headerLayoutParams.topMargin;
			while (true) {
				topMargin = topMargin - 20;
				if (topMargin <= 0) {
					curState = 2;
					publishProgress(0);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
					break;
				} else {
					publishProgress(topMargin);
				}

				pause(10);
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			// Runs on the UI thread; once curState is 2, this gives the header its refreshing
			// look.
			updateHeaderView();
			headerLayoutParams.topMargin = topMargin[0];
			headerView.setLayoutParams(headerLayoutParams);
		}
	}

	/**
	 * Slides the header up 20 px every 10 ms until it is hidden. Example: margin 30 with
	 * hiddenMargin -120 publishes 10, -10 and so on to -110, and then -130 is clamped to -120.
	 */
	class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int topMargin = headerLayoutParams.topMargin;
			while (true) {
				topMargin = topMargin - 20;
				if (topMargin <= hiddenMargin) {
					topMargin = hiddenMargin;
					break;
				}
				publishProgress(topMargin);
				pause(10);
			}
			return topMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... topMargin) {
			headerLayoutParams.topMargin = topMargin[0];
			headerView.setLayoutParams(headerLayoutParams);
		}

		@Override
		protected void onPostExecute(Integer topMargin) {
			// The clamped margin is set here because the loop stops before publishing it; the
			// state then returns to idle.
			headerLayoutParams.topMargin = topMargin;
			headerView.setLayoutParams(headerLayoutParams);
			curState = 3;
		}

	}

	/**
	 * 下拉刷新的回调接口。
	 */
	public interface RefreshListener {

		/**
		 * 刷新时会去回调此方法，在方法内编写具体的刷新逻辑。 注意此方法是在子线程中调用的，
		 * 你可以不必另开线程来进行耗时操作。
		 */
		void onRefresh();
	}

	/**
	 * Sets the state directly, without updating the header or lastState.
	 */
	public void setCurState(int curState) {
		this.curState = curState;
	}
}
