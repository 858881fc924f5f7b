/*
 * Turns one flight status bean into the title card of a flight status list: a colored status
 * badge, one of four hint sections and an optional arrow. onBindViewHolder runs bindStatus,
 * bindHint and bindArrow on the same bean, and each one writes its own views. The arrow step
 * stores an integer tag on the root layout, and onClick later reads that tag to choose between the
 * punctuality and route callbacks. The binder keeps the most recently bound bean and a one-way
 * animation flag, so both are shared by every holder it binds.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.app.flight.status.FlightStatusTypes;
import com.norsabex.android.msky.app.flight.view.FlightStatusDetailView;
import com.norsabex.android.msky.flight.R;

import java.util.List;

/**
 * 航班状态
 */
public class FlightStatusTitleBinder extends ItemViewBinder<S2cFlightStatusBean, FlightStatusTitleBinder.TitleViewHolder> implements View.OnClickListener {

    /**
     * Receives every click; while it is null, onClick does nothing at all.
     */
    private FlightStatusCallback listener;
    /**
     * Bean from the latest bind on any holder; onClick passes this one to the listener, not a bean
     * tied to the clicked view.
     */
    private S2cFlightStatusBean bean;
    /**
     * Per-binder flag; false means no flying section has been bound yet.
     */
    private boolean animated = false;

    public FlightStatusTitleBinder(FlightStatusCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.item_flight_status_title, parent, false);
        return new TitleViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull S2cFlightStatusBean bean) {
        this.bean = bean;

        // The three steps read the bean independently and write separate views, so their order
        // does not change the result.
        bindStatus(bean, holder);

        bindHint(bean, holder);

        bindArrow(bean, holder);

        // Both views share this binder as listener; onClick tells them apart by view id.
        holder.rootLayout.setOnClickListener(this);
        holder.lineupLayout.setOnClickListener(this);
    }

    /**
     * With an empty main status nothing here runs, so the badge views keep whatever text,
     * visibility and background they had before.
     */
    private void bindStatus(S2cFlightStatusBean bean, TitleViewHolder holder) {
        String status = bean.getFlightStatus();
        String subStatus = bean.getFlightSubStatus();

        if (!TextUtils.isEmpty(status)) {
            applyStatusColor(bean.getFlightStatus(), holder.statusLayout, holder.statusSubText);
            // With no sub status the main text uses the big view alone; otherwise the small main
            // view and the sub view are shown together.
            if (TextUtils.isEmpty(subStatus)) {
                holder.statusMainBigText.setVisibility(View.VISIBLE);
                holder.statusMainSmallText.setVisibility(View.GONE);
                holder.statusSubText.setVisibility(View.GONE);

                holder.statusMainBigText.setText(status);
            } else {
                holder.statusMainBigText.setVisibility(View.GONE);
                holder.statusMainSmallText.setVisibility(View.VISIBLE);
                holder.statusSubText.setVisibility(View.VISIBLE);

                holder.statusMainSmallText.setText(status);
                holder.statusSubText.setText(subStatus);
            }
        }
    }

    /**
     * The checks run in order and the first match wins; the emergency branch sets only the primary
     * background, and a status matching none of the four leaves both backgrounds unchanged.
     */
    private void applyStatusColor(String status, View primaryView, View secondaryView) {
        if (FlightStatusTypes.isNormalStatus(status)) {
            primaryView.setBackgroundResource(R.drawable.shape_flight_status_green);
            secondaryView.setBackgroundResource(R.drawable.shape_flight_status_sub_green);
        } else if (FlightStatusTypes.isChangedStatus(status)) {
            primaryView.setBackgroundResource(R.drawable.shape_flight_status_red);
            secondaryView.setBackgroundResource(R.drawable.shape_flight_status_sub_red);
        } else if (FlightStatusTypes.isWarningStatus(status)) {
            primaryView.setBackgroundResource(R.drawable.shape_flight_status_orange);
            secondaryView.setBackgroundResource(R.drawable.shape_flight_status_sub_orange);
        } else if (FlightStatusTypes.isEmergencyStatus(status)) {
            primaryView.setBackgroundResource(R.drawable.shape_flight_status_black);
        }
    }


    /**
     * Picks one section: an attention status always gets the status box; no titles falls back to
     * the first content line; otherwise exactly one title and one content are needed.
     */
    private void bindHint(S2cFlightStatusBean bean, TitleViewHolder holder) {
        String status = bean.getFlightStatus();
        List<String> hintTitle = bean.getHintTitle();
        List<String> hintContent = bean.getHintContent();

        if (FlightStatusTypes.isAttentionStatus(status)) {
            bindStatusBox(bean, holder);
        } else if (hintTitle == null || hintTitle.isEmpty()) {
            // With neither titles nor contents, no section visibility is changed.
            if (hintContent != null && !hintContent.isEmpty()) {
                bindContentOnly(hintContent.get(0), holder);
            }
        } else {
            // Any other size pairing, such as two titles with one content, binds nothing and
            // leaves the sections as they were.
            if (hintTitle != null && hintTitle.size() == 1 && hintContent != null && hintContent.size() == 1) {
                String title = hintTitle.get(0);
                String content = hintContent.get(0);
                // Only the literal status 起飞 uses the progress section, fed by the bean's fly
                // ratio.
                if ("起飞".equals(status)) {
                    bindFlying(title, content, bean.getFlyRatio(), holder);
                } else {
                    bindSingle(title, content, holder);
                }
            }
        }
    }

    /** 状态框 */
    private void bindStatusBox(S2cFlightStatusBean bean, TitleViewHolder holder) {
        // The box is made visible before the size check, so a status box list with fewer than two
        // entries still shows the box with its previous texts.
        showSection(0, holder);

        List<S2cFlightStatusBean.SubStatusTip> statusBox = bean.getStatusBox();
        // Entry 0 fills the check-in box and entry 1 the lineup box; any later entries are
        // ignored.
        if (statusBox != null && statusBox.size() >= 2) {
            S2cFlightStatusBean.SubStatusTip checkBox = statusBox.get(0);
            S2cFlightStatusBean.SubStatusTip lineupBox = statusBox.get(1);
            String desc = bean.getStatusDescription();

            holder.beforeTakeoffText.setText(desc);
            // A missing or malformed color string throws; the error is printed and uploaded, and
            // the description keeps its current color.
            try {
                int color = Color.parseColor(bean.getStatusDescriptionColor());
                holder.beforeTakeoffText.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                SystemLog.upload(UmeSystem.context, e);
            }
            if (checkBox != null) {
                holder.checkTitleText.setText(checkBox.title);
                holder.checkContentText.setText(checkBox.content);
                holder.checkUnitText.setText(checkBox.unit);
            }
            if (lineupBox != null) {
                holder.lineupTitleText.setText(lineupBox.title);
                holder.lineupContentText.setText(lineupBox.content);
                holder.lineupUnitText.setText(lineupBox.unit);
            }
        }
    }
    /** 只显示一段文字 */
    private void bindContentOnly(String content, TitleViewHolder holder) {
        showSection(1, holder);

        holder.contentOnlyText.setText(content);
    }
    /** 起飞 带进度条的 */
    private void bindFlying(String title, String content, double ratio, TitleViewHolder holder) {
        showSection(3, holder);

        holder.flyingTitleText.setText(title);
        holder.flyingContentText.setText(content);
        // The ratio is narrowed from double to float for the progress view.
        holder.flyingDetailView.setProgress((float) ratio);
        // The first flying bind on this binder only sets the progress; every later flying bind, on
        // any holder, also starts the animation.
        if (animated) {
            holder.flyingDetailView.startFlyAnimation();
        }
        animated = true;
    }

    /** 标题加内容 */
    private void bindSingle(String title, String content, TitleViewHolder holder) {
        showSection(2, holder);

        holder.singleTitleText.setText(title);
        holder.singleContentText.setText(content);
    }

    /**
     * Shows exactly one of the four sections for types 0 to 3; any other value leaves all four as
     * they were.
     */
    private void showSection(int type, TitleViewHolder holder) {
        switch (type) {
            case 0: // 状态框
                holder.beforeTakeoffLayout.setVisibility(View.VISIBLE);
                holder.contentOnlyText.setVisibility(View.GONE);
                holder.singleLayout.setVisibility(View.GONE);
                holder.flyingLayout.setVisibility(View.GONE);
                break;
            case 1: // 一段文字
                holder.beforeTakeoffLayout.setVisibility(View.GONE);
                holder.contentOnlyText.setVisibility(View.VISIBLE);
                holder.singleLayout.setVisibility(View.GONE);
                holder.flyingLayout.setVisibility(View.GONE);
                break;
            case 2: // 标题加内容
                holder.beforeTakeoffLayout.setVisibility(View.GONE);
                holder.contentOnlyText.setVisibility(View.GONE);
                holder.singleLayout.setVisibility(View.VISIBLE);
                holder.flyingLayout.setVisibility(View.GONE);
                break;
            case 3: // 起飞进度
                holder.beforeTakeoffLayout.setVisibility(View.GONE);
                holder.contentOnlyText.setVisibility(View.GONE);
                holder.singleLayout.setVisibility(View.GONE);
                holder.flyingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * An empty status changes neither the arrow nor the root tag, so a recycled view keeps its
     * previous ones.
     */
    private void bindArrow(S2cFlightStatusBean bean, TitleViewHolder holder) {
        String status = bean.getFlightStatus();
        if (!TextUtils.isEmpty(status)) {
            if (FlightStatusTypes.isAttentionStatus(status)) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                // Tag 1 makes a root click open punctuality.
                holder.rootLayout.setTag(1);
            } else if (status.equals("到达") || status.equals("备降") || status.equals("起飞") || status.equals("返航")) {
                // 出发地和目的地都没有时区时才显示箭头
                if (TextUtils.isEmpty(bean.getDeptTimeZone()) && TextUtils.isEmpty(bean.getDestTimeZone())) {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    // Tag 2 makes a root click open the route.
                    holder.rootLayout.setTag(2);
                } else {
                    holder.arrowIcon.setVisibility(View.GONE);
                    // A null tag leaves a root click with nothing to call except the event
                    // recording.
                    holder.rootLayout.setTag(null);
                }
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.rootLayout.setTag(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Both the listener and at least one bound bean are required before any click is handled.
        if (listener != null && bean != null) {
            if (id == R.id.rl_root) { // 状态栏
                // The event is recorded before the tag is checked, so every root click counts,
                // even one that triggers no callback.
                CountlyHelper.recordEventToCountly("航班详情", new String[]{"状态栏"});
                // The tag is unboxed from the Integer that bindArrow stored; only 1 and 2 lead to
                // a callback.
                if (view.getTag() != null && ((int)view.getTag()) == 1) {
                    listener.onPunctualityClick(bean);
                } else if (view.getTag() != null && ((int)view.getTag()) == 2) {
                    listener.onRouteClick(bean);
                }

            } else if (id == R.id.ll_lineup) { // 排队

                // Lineup clicks ignore the root tag and always call the listener.
                listener.onLineUpClick(bean);
            }
        }
    }

    /**
     * Looks up every child view once per inflated item so that binds only set values and
     * visibility.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;

        private RelativeLayout statusLayout;
        private TextView statusMainBigText;
        private TextView statusMainSmallText;
        private TextView statusSubText;

        private RelativeLayout beforeTakeoffLayout;
        private TextView beforeTakeoffText;
        private TextView checkTitleText;
        private TextView checkContentText;
        private TextView checkUnitText;
        private LinearLayout lineupLayout;
        private TextView lineupTitleText;
        private TextView lineupContentText;
        private TextView lineupUnitText;

        private TextView contentOnlyText;

        private RelativeLayout singleLayout;
        private TextView singleTitleText;
        private TextView singleContentText;

        private LinearLayout flyingLayout;
        private TextView flyingTitleText;
        private TextView flyingContentText;
        private FlightStatusDetailView flyingDetailView;

        private ImageView arrowIcon;

        TitleViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);

            statusLayout = itemView.findViewById(R.id.rl_status);
            statusMainBigText = itemView.findViewById(R.id.tv_status_main_big);
            statusMainSmallText = itemView.findViewById(R.id.tv_status_main_small);
            statusSubText = itemView.findViewById(R.id.tv_status_sub);

            beforeTakeoffLayout = itemView.findViewById(R.id.rl_before_takeoff);
            beforeTakeoffText = itemView.findViewById(R.id.tv_before_takeoff);
            checkTitleText = itemView.findViewById(R.id.tv_check_title);
            checkContentText = itemView.findViewById(R.id.tv_check_content);
            checkUnitText = itemView.findViewById(R.id.tv_check_unit);
            lineupLayout = itemView.findViewById(R.id.ll_lineup);
            lineupTitleText = itemView.findViewById(R.id.tv_lineup_title);
            lineupContentText = itemView.findViewById(R.id.tv_lineup_content);
            lineupUnitText = itemView.findViewById(R.id.tv_lineup_unit);

            contentOnlyText = itemView.findViewById(R.id.tv_content_only);

            singleLayout = itemView.findViewById(R.id.rl_single);
            singleTitleText = itemView.findViewById(R.id.tv_title_single);
            singleContentText = itemView.findViewById(R.id.tv_content_single);

            flyingLayout = itemView.findViewById(R.id.ll_flying);
            flyingTitleText = itemView.findViewById(R.id.tv_title_flying);
            flyingContentText = itemView.findViewById(R.id.tv_content_flying);
            flyingDetailView = itemView.findViewById(R.id.view_flying);

            arrowIcon = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
