/*
 * Connects the seat-map records screen's layout views to fields of CkiLiveSeatMapRecordsActivity
 * and sends taps on six of those views to its onViewClicked method. bind looks up each view by id
 * in source, casts it to the field's type and stores it on the target. unbind sets the same
 * eighteen fields back to null. bind must run after the layout is inflated: every lookup is a
 * required one, and ButterKnife throws when an id is absent, using the quoted string to describe
 * the field. The activity's @Bind and @OnClick annotations list the same ids, so a view added
 * there also needs a matching lookup here.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.view.MyScrollView;

/**
 * Generic over the activity type so that the binder can also serve subclasses of
 * CkiLiveSeatMapRecordsActivity that keep these package-visible fields.
 */
public class CkiLiveSeatMapRecordsActivity$$ViewBinder<T extends CkiLiveSeatMapRecordsActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * finder does the id lookup and the checked cast against source. The target is final because
     * each anonymous click listener below captures it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every clickable view. The plain View reference is kept after the cast so that
        // the listener is attached to the same object that was stored in the field.
        View view;
        //TitleBar
        target.commonToolbar = (CommonTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");

        //选择楼层的view 楼下
        view = (View) finder.findRequiredView(source, R.id.bt_down, "field 'btDown' and method 'onViewClicked'");
        target.btDown = (RadioButton) finder.castView(view, R.id.bt_down, "field 'btDown'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled. A rapid double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call this same method, and onViewClicked tells them apart by
                // the view's id, so each id here must also appear in its switch.
                target.onViewClicked(p0);
            }
        });

        //选择楼层的view 楼上
        view = (View) finder.findRequiredView(source, R.id.bt_up, "field 'btUp' and method 'onViewClicked'");
        target.btUp = (RadioButton) finder.castView(view, R.id.bt_up, "field 'btUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        //选择楼层的 radioGroup
        target.llUd = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.ll_ud, "field 'llUd'"), R.id.ll_ud, "field 'llUd'");

        //座位图view
        target.sv = (CkiSeatViewMagic) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'sv'"), R.id.sv, "field 'sv'");

        // ScrollView
        target.msv = (MyScrollView) finder.castView((View) finder.findRequiredView(source, R.id.msv, "field 'msv'"), R.id.msv, "field 'msv'");

        //添加记录人的textView
        view = (View) finder.findRequiredView(source, R.id.records_add_passenger_tv, "field 'recordsAddPassengerTv' and method 'onViewClicked'");
        target.recordsAddPassengerTv = (TextView) finder.castView(view, R.id.records_add_passenger_tv, "field 'recordsAddPassengerTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        //添加记录人的linearLayout
        target.recordsAddPassengerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.records_add_passenger_ll, "field 'recordsAddPassengerLl'"), R.id.records_add_passenger_ll, "field 'recordsAddPassengerLl'");
        target.recordsAddPassengerTipsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.records_add_passenger_tips_tv, "field 'recordsAddPassengerTipsTv'"), R.id.records_add_passenger_tips_tv, "field 'recordsAddPassengerTipsTv'");
        //添加记录人的relativeLayout
        view = (View) finder.findRequiredView(source, R.id.records_add_passenger_rl, "field 'recordsAddPassengerRl' and method 'onViewClicked'");
        target.recordsAddPassengerRl = (RelativeLayout) finder.castView(view, R.id.records_add_passenger_rl, "field 'recordsAddPassengerRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        //底部显示的记录人数的文字
        target.recordsBottomShowTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.records_bottom_show_tv, "field 'recordsBottomShowTv'"), R.id.records_bottom_show_tv, "field 'recordsBottomShowTv'");

        //点击查看的文字
        view = (View) finder.findRequiredView(source, R.id.records_bottom_look_tv, "field 'recordsBottomLookTv' and method 'onViewClicked'");
        target.recordsBottomLookTv = (TextView) finder.castView(view, R.id.records_bottom_look_tv, "field 'recordsBottomLookTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        //下部信息GroupView
        target.recordsBottomLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.records_bottom_ll, "field 'recordsBottomLl'"), R.id.records_bottom_ll, "field 'recordsBottomLl'");

        //下部信息的标注类型
        target.ivSeatIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_seat_icon, "field 'ivSeatIcon'"), R.id.iv_seat_icon, "field 'ivSeatIcon'");
        //下部信息的标注的座位号
        target.tvSeatNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_seat_num, "field 'tvSeatNum'"), R.id.tv_seat_num, "field 'tvSeatNum'");
        //下部信息的标注的描述
        target.tvSeatDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_seat_desc, "field 'tvSeatDesc'"), R.id.tv_seat_desc, "field 'tvSeatDesc'");
        //下部信息的GroupView
        target.recordsBottomInfoLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.records_bottom_info_ll, "field 'recordsBottomInfoLl'"), R.id.records_bottom_info_ll, "field 'recordsBottomInfoLl'");
        //下部显示历史记录的GroupView
        view = (View) finder.findRequiredView(source, R.id.records_bottom_records_ll, "field 'recordsBottomRecordsLl' and method 'onViewClicked'");
        target.recordsBottomRecordsLl = (LinearLayout) finder.castView(view, R.id.records_bottom_records_ll, "field 'recordsBottomRecordsLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field that bind set, so the activity stops holding views after unbinding. The
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.btDown = null;
        target.btUp = null;
        target.llUd = null;
        target.sv = null;
        target.msv = null;
        target.recordsAddPassengerTv = null;
        target.recordsAddPassengerLl = null;
        target.recordsAddPassengerTipsTv = null;
        target.recordsAddPassengerRl = null;
        target.recordsBottomShowTv = null;
        target.recordsBottomLookTv = null;
        target.recordsBottomLl = null;
        target.ivSeatIcon = null;
        target.tvSeatNum = null;
        target.tvSeatDesc = null;
        target.recordsBottomInfoLl = null;
        target.recordsBottomRecordsLl = null;
    }
}
