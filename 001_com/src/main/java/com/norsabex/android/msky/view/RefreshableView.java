/*
 * Pull-down-to-refresh container: a header with an arrow, a spinner, status text and last-updated
 * text is inflated, placed above the content child that follows it (a ListView or ScrollView) and
 * hidden by a negative top margin. onLayout runs once sizes are known and makes this view the
 * child's touch listener. onTouch then measures how far the finger drags while the content sits at
 * its top, moves the header down by half that distance, and steps state between PULL_TO_REFRESH
 * and RELEASE_TO_REFRESH. updateHeaderView redraws the header only when state differs from
 * lastState, which onTouch saves after each consumed event. On release, the state picks between
 * LoadTask and HideHeaderTask.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.log.Logger;

public class RefreshableView
  extends LinearLayout
  implements View.OnTouchListener
{
  /**
   * Only PULL_TO_REFRESH and RELEASE_TO_REFRESH make onTouch consume events; DONE, the starting
   * state, and REFRESHING leave events to the content view.
   */
  static final int DONE = 3;
  private static final int PULL_TO_REFRESH = 0;
  private static final int RELEASE_TO_REFRESH = 1;
  static final int REFRESHING = 2;
  /**
   * True while the content is at its very top, so a downward drag pulls the header instead of
   * scrolling.
   */
  private boolean atTop;
  /**
   * Raw screen y where the current pull started; it is set on ACTION_DOWN and again when the
   * content first reaches its top partway through a gesture.
   */
  private float downY;
  private ImageView arrowView;
  private boolean layoutDone;
  int state = DONE;
  /**
   * State as of the last consumed touch event; updateHeaderView compares against it, so text and
   * animation change only on transitions.
   */
  private int lastState = state;
  private ListView listView;
  private ProgressBar progressBar;
  /**
   * Suffix of the preference key that holds the last update time; with the default -1 the key is
   * "updated_at-1".
   */
  int refreshId = -1;
  private ScrollView scrollView;
  SharedPreferences preferences;
  private TextView statusText;
  private TextView timeText;
  /**
   * Smallest drag, in pixels, that counts as a pull rather than a tap.
   */
  private int touchSlop;
  private long updatedAt;
  View headerView;
  ViewGroup.MarginLayoutParams headerLayoutParams;
  /**
   * Minus the header height: the top margin that places the header just above the visible area.
   */
  int hiddenTopMargin;
  RefreshListener refreshListener;
  
  public RefreshableView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.preferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
    // Inflated without a parent; addView below makes it child 0, so the content child from the
    // layout becomes index 1, which onLayout relies on.
    this.headerView = LayoutInflater.from(paramContext).inflate(R.layout.head, null, true);
    this.progressBar = ((ProgressBar)this.headerView.findViewById(R.id.progress_bar));
    this.arrowView = ((ImageView)this.headerView.findViewById(R.id.arrow));
    this.statusText = ((TextView)this.headerView.findViewById(R.id.status_text));
    this.timeText = ((TextView)this.headerView.findViewById(R.id.time_text));
    this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
    // The last-updated text is filled in only at run time, not in the layout editor preview.
    if (!isInEditMode()) {
      updateTimeText();
    }
    setOrientation(LinearLayout.VERTICAL);
    addView(this.headerView, 0);
  }

  // Pauses the calling thread for 10 ms
  static void sleepBriefly()
  {
    try
    {
      Thread.sleep(10L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
  
  final void updateHeaderView()
  {
    // Nothing changes while the state is unchanged, so the arrow animation is not restarted on
    // every MOVE event.
    if (this.lastState != this.state) {
      if (this.state == PULL_TO_REFRESH) {
        this.statusText.setText(getResources().getString(R.string.updateview_pull_up_to_refresh));
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        rotateArrow();
      }
      else if (this.state == RELEASE_TO_REFRESH) {
        this.statusText.setText(getResources().getString(R.string.updateview_relsease_to_refresh));
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        rotateArrow();
      }
      else if (this.state == REFRESHING) {
        this.statusText.setText(getResources().getString(R.string.updateview_refreshing));
        this.progressBar.setVisibility(View.VISIBLE);
        // clearAnimation drops the fill-after rotation before the arrow is hidden.
        this.arrowView.clearAnimation();
        this.arrowView.setVisibility(View.GONE);
      }
      updateTimeText();
    }
  }
  
  /**
   * Turns the arrow about its center over 100 ms: 180 to 360 degrees on entering PULL_TO_REFRESH
   * and 0 to 180 on entering RELEASE_TO_REFRESH. setFillAfter keeps the final angle, so the arrow
   * flips each time the pull crosses the release point.
   */
  private void rotateArrow()
  {
    float f1;
    float f2;
    float f3 = this.arrowView.getWidth() / 2.0F;
    float f4 = this.arrowView.getHeight() / 2.0F;
    if (this.state == PULL_TO_REFRESH)
    {
      f1 = 180.0F;
      f2 = 360.0F;
    }
    else if (this.state == RELEASE_TO_REFRESH)
    {
      f1 = 0.0F;
      f2 = 180.0F;
    }
    else
    {
      f1 = 0.0F;
      f2 = 0.0F;
    }
    RotateAnimation localRotateAnimation = new RotateAnimation(f1, f2, f3, f4);
    localRotateAnimation.setDuration(100L);
    localRotateAnimation.setFillAfter(true);
    this.arrowView.startAnimation(localRotateAnimation);
  }
  
  /**
   * Picks a message from the elapsed milliseconds. The cases are: never updated (-1), clock behind
   * the stored time (negative), under a minute, then whole minutes, hours, days, 30-day months or
   * 360-day years, each cut by integer division. Example: 5,400,000 ms (90 minutes) is under
   * 86,400,000, so it becomes 1 hour in the refresh_lastupdate format.
   */
  private void updateTimeText()
  {
    String str;
    this.updatedAt = this.preferences.getLong("updated_at" + this.refreshId, -1L);
    long l = System.currentTimeMillis() - this.updatedAt;
    if (this.updatedAt == -1L) {
      str = getResources().getString(R.string.com_norsabex_android_marketprod_refresh_12);
    } else if (l < 0L) {
      str = getResources().getString(R.string.brokenclock);
    } else if (l < 60000L) {//小于1分钟
      str = getResources().getString(R.string.refresh_justnow);
    } else if (l < 3600000L) {
      str = l / 60000L + "分钟";  //minute
      str = String.format(getResources().getString(R.string.refresh_lastupdate), str);
    } else if (l < 86400000L) {
      str = l / 3600000L + "小时";  //hour
      str = String.format(getResources().getString(R.string.refresh_lastupdate), str);
    } else if (l < 2592000000L) {
      str = l / 86400000L + "天";  //day
      str = String.format(getResources().getString(R.string.refresh_lastupdate), str);
    } else if (l < 31104000000L) {
      str = l / 2592000000L + "个月";  //month
      str = String.format(getResources().getString(R.string.refresh_lastupdate), str);
    } else {
      str = l / 31104000000L + "年";  //year
      str = String.format(getResources().getString(R.string.refresh_lastupdate), str);
    }
    this.timeText.setText(str);
  }
  
  /**
   * Setup runs once, on the first layout that reports a change, because the header height is known
   * only after measuring. If child 1 is neither a ListView nor a ScrollView, no touch listener is
   * attached and pulling never starts.
   */
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    if ((paramBoolean) && (!this.layoutDone))
    {
      this.hiddenTopMargin = (-this.headerView.getHeight());
      this.headerLayoutParams = ((ViewGroup.MarginLayoutParams)this.headerView.getLayoutParams());
      this.headerLayoutParams.topMargin = this.hiddenTopMargin;
      View localView = getChildAt(1);
      if ((localView instanceof ListView))
      {
        this.listView = ((ListView)getChildAt(1));
        this.listView.setOnTouchListener(this);
      }
      else if ((localView instanceof ScrollView))
      {
        this.scrollView = ((ScrollView)getChildAt(1));
        this.scrollView.setOnTouchListener(this);
      }
      this.layoutDone = true;
    }
  }
  
  /**
   * Returns true, consuming the event, only while the content is at its top and the state is
   * PULL_TO_REFRESH or RELEASE_TO_REFRESH; otherwise the list or scroll view handles the event as
   * usual.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    View firstChild;
    int scrollPosition;
    // The content counts as at its top when its scroll offset or first visible position is 0 and
    // its first child's top edge is at 0.
    if (this.scrollView != null)
    {
      firstChild = this.scrollView.getChildAt(0);
      scrollPosition = this.scrollView.getScrollY();
    }
    else if (this.listView != null)
    {
      firstChild = this.listView.getChildAt(0);
      scrollPosition = this.listView.getFirstVisiblePosition();
    }
    else
    {
      firstChild = null;
      scrollPosition = 0;
    }
    if (firstChild != null)
    {
      if ((scrollPosition == 0) && (firstChild.getTop() == 0))
      {
        // The start point is captured the first time the top is reached, so a drag that began
        // further down measures its pull from here.
        if (!this.atTop) {
          this.downY = paramMotionEvent.getRawY();
        }
        this.atTop = true;
      }
      else
      {
        // Scrolling away from the top snaps a partly pulled header back out of sight.
        if (this.headerLayoutParams.topMargin != this.hiddenTopMargin)
        {
          this.headerLayoutParams.topMargin = this.hiddenTopMargin;
          this.headerView.setLayoutParams(this.headerLayoutParams);
        }
        this.atTop = false;
      }
    }
    else
    {
      // With no child, for example an empty list, the content is treated as at its top.
      this.atTop = true;
    }
    boolean bool2 = false;
    if (this.atTop)
    {
      Logger.info("onTouch", "curstate:" + this.state);
      switch (paramMotionEvent.getAction())
      {
      // Any action other than DOWN (0) and MOVE (2), such as UP or CANCEL, ends the pull. Release
      // state starts the refresh (LoadTask); a pull short of it only hides the header again.
      default:
        if (this.state == RELEASE_TO_REFRESH)
        {
          new LoadTask(this).execute(new Void[0]);
        }
        else if (this.state == PULL_TO_REFRESH)
        {
          new HideHeaderTask(this).execute(new Void[0]);
        }
        Logger.info("onTouch", "defaultcurstate" + this.state);
        break;
      case 0:
        this.downY = paramMotionEvent.getRawY();//返回事件发生位置相对于屏幕左上角的y坐标
        Logger.info("onTouch", "ACTION_DOWN");
        break;
      case 2:
        int distance = (int)(paramMotionEvent.getRawY() - this.downY);   //move的距离
        // Any drag shorter than touchSlop, upward ones included, returns false so the content
        // still scrolls.
        if (((distance <= 0) && (this.headerLayoutParams.topMargin <= this.hiddenTopMargin)) || (distance < this.touchSlop)) {
          return false;
        }
        if (this.state != REFRESHING) {
          // The state comes from the margin left by the previous MOVE, before the margin is
          // updated below. Example: a 120 px header gives hiddenTopMargin -120; a 300 px drag sets
          // the margin to -120 + 150 = 30, and the next MOVE sees 30 > 0 and switches to
          // RELEASE_TO_REFRESH. A drag must exceed twice the header height to reach that state.
          if (this.headerLayoutParams.topMargin > 0) {
            this.state = RELEASE_TO_REFRESH;
          } else {
            this.state = PULL_TO_REFRESH;
          }
          this.headerLayoutParams.topMargin = (this.hiddenTopMargin + distance / 2);
          this.headerView.setLayoutParams(this.headerLayoutParams);
        }
        else if (this.headerLayoutParams.topMargin <= 0)
        {
          Logger.info("onTouch", "headerLayoutParams.topMargin<0" + this.headerLayoutParams.topMargin + "distance:" + distance);
          return false;
        }
        Logger.info("onTouch", "ACTION_MOVEcurstate:" + this.state + "headerLayoutParams.topMargin:" + this.headerLayoutParams.topMargin + "distance:" + distance);
        break;
      }
      // DONE and REFRESHING leave here, so for example an ACTION_DOWN in the idle state is not
      // consumed.
      if ((this.state != PULL_TO_REFRESH) && (this.state != RELEASE_TO_REFRESH)) {
        return false;
      }
      updateHeaderView();
      // Unpressing and unfocusing the content keeps the pull from showing as a press on the list
      // or scroll view.
      if (this.listView != null)
      {
        this.listView.setPressed(false);
        this.listView.setFocusable(false);
        this.listView.setFocusableInTouchMode(false);
      }
      else if (this.scrollView != null)
      {
        this.scrollView.setPressed(false);
        this.scrollView.setFocusable(false);
        this.scrollView.setFocusableInTouchMode(false);
      }
      // Saved after updateHeaderView, so the next call reacts only to new transitions.
      this.lastState = this.state;
      bool2 = true;
    }
    return bool2;
  }
}
