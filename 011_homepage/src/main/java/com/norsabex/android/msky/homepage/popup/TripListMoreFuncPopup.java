/*
 * A small menu popup, placed beside a trip-list button, with two actions: turning on automatic
 * calendar import and starting an export. Both actions report through the TripListLoader callback
 * given at construction. The calendar action saves a preference and then calls onLoadEnd. The
 * export action calls onLoadStart only when the app reports a paid state, and otherwise shows a
 * tip. Each action closes the popup when it completes normally.
 */
package com.norsabex.android.msky.homepage.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.mvp.contract.TripListContract;

import razerdp.basepopup.BasePopupWindow;

public class TripListMoreFuncPopup extends BasePopupWindow implements View.OnClickListener {

    private TripListContract.TripListLoader callback;
    private Context context;

    public TripListMoreFuncPopup(Context context, TripListContract.TripListLoader callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // Views can be looked up here because the content layout from onCreateContentView exists
        // once the superclass constructor returns.
        findViewById(R.id.tv_trip_calendar).setOnClickListener(this);
        findViewById(R.id.tv_trip_export).setOnClickListener(this);

        // Places the popup below the anchor and aligned left; showPopupWindow then shifts it right
        // by the anchor's width.
        setPopupGravity(Gravity.BOTTOM | Gravity.LEFT);
        setAlignBackground(true);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales both axes from 0 to 1 around the popup's top-right corner (pivot 1, 0 relative to
        // itself) while fading in, so the menu grows out of that corner.
        Animation scaleAnimation = getScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(scaleAnimation);
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // The reverse of the show animation: it shrinks toward the same top-right corner while
        // fading out.
        Animation scaleAnimation = getScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(scaleAnimation);
        set.addAnimation(getDefaultAlphaAnimation(false));
        return set;
    }

    @Override
    public void showPopupWindow(View clickedView) {
        // The offset is set before the superclass shows the window, so the popup opens one
        // anchor-width to the right.
        setOffsetX(clickedView.getWidth());
        super.showPopupWindow(clickedView);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.triplist_morefunc_popup);
    }




    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_trip_calendar) {
            // Any exception from saving the flag, from the callback or from the toast is uploaded
            // with SystemLog. The popup then stays open, because the dismiss call is skipped.
            try {//出游加入日历
                // 打开自动导入开关
                CalendarRemindHelper calendarRemindHelper = new CalendarRemindHelper();
                // Stores true under the helper's auto-import key, so the setting outlasts this
                // popup.
                PreferenceData.putMQCBoolean(calendarRemindHelper.getAutoImportFlagKey(), true);
                callback.onLoadEnd();
                // 给用户提示
                Toast.makeText(UmeSystem.getApp(), context.getResources().getString(R.string.calender_open_tips), Toast.LENGTH_SHORT).show();
                dismiss(false);
            } catch (final Exception e) {
                SystemLog.upload(UmeSystem.getApp(),
                        new Exception("TripListMoreFuncPopupWindow - addTripToCalendar", e));
            }
        } else if (id == R.id.tv_trip_export) {
            // Only the paid state starts the export. In the paid case the popup closes before
            // onLoadStart is called; otherwise it closes after the tip is shown.
            if (UmeSystem.isPaid(UmeSystem.getApp())) {
                dismiss(false);
                callback.onLoadStart();
            } else {
                ToastUtil.showToast(context, context.getResources().getString(R.string.trip_export_tip));
                dismiss(false);

            }
        }
    }
}
