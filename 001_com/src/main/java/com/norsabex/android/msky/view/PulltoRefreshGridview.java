/*
 * Adds pull-down-to-refresh to a grid: a header is inflated, measured and hidden by a top padding
 * of minus its own height. While the grid shows its first item, touch moves drive a small state
 * machine in onTouchEvent, and each state change calls updateHeader to swap the arrow, spinner and
 * tip text. Pull handling stays off until setOnRefreshListener is called. Releasing past the
 * threshold enters REFRESHING and calls the listener, and the header stays open until
 * refreshComplete. Every scroll state change is also passed to the hosting activity's loadMore.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsabex.android.msky.activity.friend.FriendSquareActivity;
import com.norsabex.android.msky.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新gridview
 */
public class PulltoRefreshGridview extends GridView implements
		OnScrollListener {
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView tipText;
	private TextView timeText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	/**
	 * Y in pixels where the current drag began; all pull distances are measured from it.
	 */
	private int downY;
	/**
	 * True from the first qualifying down or move at the top until the next up; only then can
	 * moves change state.
	 */
	private boolean isDragging;
	private int state;
	/**
	 * Set when a pull crosses the threshold, so that falling back below it makes updateHeader
	 * rotate the arrow back; cleared on every up.
	 */
	private boolean arrowFlipped;
	/**
	 * Serves both as the hidden offset and as the threshold that pull distance divided by three
	 * must reach.
	 */
	private int headerHeight;
	private int headerWidth;
	/**
	 * Last first visible position from onScroll; 0 means the grid is at its top, the only place a
	 * drag may begin.
	 */
	private int firstVisibleItem;
	private GridRefreshListener refreshListener;
	private FriendSquareActivity activity;

	/**
	 * False until a refresh listener is set; while false, onTouchEvent does no header work.
	 */
	private boolean refreshEnabled;

	public PulltoRefreshGridview(Context context) {
		super(context);
		// The context must be a FriendSquareActivity, or this cast throws ClassCastException.
		activity = (FriendSquareActivity) context;
		initView(context);
	}

	public PulltoRefreshGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (FriendSquareActivity) context;
		initView(context);
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	private void initView(final Context context) {
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_grid_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.headImage);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.headProgressBar);
		tipText = (TextView) headerView.findViewById(R.id.headText);
		timeText = (TextView) headerView.findViewById(R.id.timeText);
		// Measuring before any layout pass gives headerHeight a value here, so the header can be
		// hidden at once.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		setOnScrollListener(this);
		// Half turn about the arrow's centre in 250 ms; fillAfter holds the rotated pose after it
		// ends.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);// 箭头旋转
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		state = DONE;
		refreshEnabled = false;
	}

	/**
	 * PULL_TO_REFRESH is entered once the pull reaches the threshold, and a release in it starts a
	 * refresh; RELEASE_TO_REFRESH is a pull still short of it.
	 */
	private static final int PULL_TO_REFRESH = 0;// 松开刷新
	private static final int RELEASE_TO_REFRESH = 1;// 下拉刷新
	private static final int REFRESHING = 2;// 正在刷新
	private static final int DONE = 3;// 完成
	private static final int LOADING = 4;// 正在加载。。。

	/**
	 * 更新状态
	 */
	private void updateHeader() {
		// Callers set state first. Padding is set here only for REFRESHING (fully shown) and DONE
		// (hidden); during a drag, onTouchEvent sets it.
		switch (state) {
		case PULL_TO_REFRESH:// 松开刷新
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);
			tipText.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case RELEASE_TO_REFRESH:// 下拉刷新
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// Rotates back only when dropping from past the threshold, so entering from DONE does
			// not animate.
			if (arrowFlipped == true) {
				arrowFlipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
			}
			tipText.setText("下拉刷新");
			Log.v("listview", "当前状态，下拉刷新");
			break;

		case REFRESHING:// 正在刷新
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("正在刷新...");
			timeText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;

		case DONE:// 完成
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow);
			tipText.setText("下拉刷新");
			timeText.setVisibility(View.VISIBLE);// 更新时间
			Log.v("listview", "当前状态，done");
			break;
		default:
			break;

		}
	}

	/**
	 * @category 获取headView
	 * @return headView
	 */
	public final View getHeaderView() {
		// The grid inflates and updates this header but never adds it to its own children, so
		// other code reaches it only through this accessor.
		return headerView;
	}

	/**
	 * @category 设置数据与更新时间
	 * @param adapter
	 */
	public final void setAdapterWithUpdateTime(BaseAdapter adapter) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = sDateFormat.format(new Date());
		timeText.setText("最近更新:" + date);
		super.setAdapter(adapter);
	}

	/**
	 * @category 设置监听事件
	 * @param listener
	 *            GridRefreshListener
	 */
	public final void setOnRefreshListener(GridRefreshListener listener) {
		refreshListener = listener;
		// Any listener, even null, turns on pull handling.
		refreshEnabled = true;
	}

	/**
	 * @category 完成刷新
	 */
	public final void refreshComplete() {
		// Until this runs, state stays REFRESHING, which onTouchEvent ignores, so the header stays
		// fully open.
		state = DONE;
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = sDateFormat.format(new Date());
		timeText.setText("最近更新:" + date);
		updateHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;

	}

	/**
	 * Each scroll state change, whatever its value, goes to the activity's loadMore.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/*
		 * 调用顺序加载更
		 */
		activity.loadMore(view);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled == true) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && isDragging == false) {
					isDragging = true;
					downY = (int) ev.getY();
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releases during REFRESHING or LOADING change nothing, so no second refresh
				// starts before refreshComplete.
				if (state != REFRESHING && state != LOADING) {
					if (state == RELEASE_TO_REFRESH) {
						state = DONE;
						updateHeader();
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					// DONE set just above does not match here, so a release takes at most one
					// branch.
					if (state == PULL_TO_REFRESH) {
						state = REFRESHING;
						updateHeader();
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				isDragging = false;
				arrowFlipped = false;
				break;
			case MotionEvent.ACTION_MOVE:// 获取触摸当前位置上滑或者下滑DIY
				int currenty = (int) ev.getY();
				// If the down came away from the top, the drag starts at the first move that sees
				// the top.
				if (!isDragging && firstVisibleItem == 0) {
					Log.v("listview", "在move时候记录下位置");
					isDragging = true;
					downY = currenty;
				}
				if (state != REFRESHING && isDragging && state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						// Keeps the grid pinned on its first item while the header is pulled.
						setSelection(0);
						// Example: with headerHeight 60, a 150 px pull gives 150 / 3 = 50 < 60,
						// which drops back below the threshold.
						if (((currenty - downY) / 3 < headerHeight)
								&& (currenty - downY) > 0) {// 拉动距离不大，为状态一
							state = RELEASE_TO_REFRESH;
							updateHeader();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						} else if ((currenty - downY) <= 0) {// 拉动距离超出初始位置第四状态
							state = DONE;
							updateHeader();
							Log.v("listview", "由松开刷新状态转变到done状态");

						}
					}

					// The blocks run in sequence, so a state set above is rechecked here in the
					// same move; a 180 px pull gives 60 >= 60 and flips the arrow.
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						if (((currenty - downY) / 3) >= headerHeight) {// 拉动距离到达临界值，状态二
							state = PULL_TO_REFRESH;
							this.arrowFlipped = true;
							updateHeader();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						} else if ((currenty - downY) <= 0) {// 拉动距离不够临界值，状态四
							state = DONE;
							updateHeader();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// From DONE, any downward move opens the pull; the threshold is first checked
					// on the next move.
					if (state == DONE) {// DONE和下拉刷新状态向下移动
						if ((currenty - downY) > 0)// 就直接调到下拉刷新状态
						{
							state = RELEASE_TO_REFRESH;
							updateHeader();
						}
					}
					// 更新headview的size
					if (state == RELEASE_TO_REFRESH) {
						// A 90 px pull with headerHeight 60 gives -60 + 30 = -30, so half the
						// header shows.
						headerView.setPadding(0,
								-1 * headerHeight + (currenty - downY) / 3, 0, 0);
					}
					// 更新headview的paddingTop,拉动越远view越往下移动
					if (state == PULL_TO_REFRESH) {
						headerView.setPadding(0, (currenty - downY) / 3
								- headerHeight, 0, 0);
					}
				}
				break;
			}
		}

		// The event always also reaches GridView, so normal scrolling still runs.
		return super.onTouchEvent(ev);

	}
	/**
	 * 测量头视图
	 *
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; wrap or match values become UNSPECIFIED, so
		// the header takes its content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
