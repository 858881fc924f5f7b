/*
 * Binds a flight's departure data into a takeoff card: airport, scheduled, estimated and actual
 * times, check-in counter, gate and the hint lines under them. onBindViewHolder stores the bean
 * and the holder in binder fields and then fills the views, and onClick reads those fields to
 * route taps to the callback or to open small dropdown tips. Each holder builds two tip text views
 * with popups when it is created; a one-shot layout listener re-shows a popup once its tip has a
 * measured width. Because the holder and bean fields hold only the latest bind, clicks and tip
 * repositioning act on that bind.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.app.flight.view.DropdownPopup;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umeutils.DensityUtil;

/**
 * 起飞信息
 */

public class TakeoffInfoBinder extends ItemViewBinder<S2cFlightStatusBean, TakeoffInfoBinder.TakeoffViewHolder> implements View.OnClickListener {

    /**
     * Used by the holder constructor to build the tip views and popups.
     */
    private Context context;
    private FlightStatusCallback listener;
    /**
     * Holder from the latest bind; onClick and the tip layout callbacks use it instead of the
     * holder that owns the clicked view.
     */
    private TakeoffViewHolder holder;
    private S2cFlightStatusBean bean;

    public TakeoffInfoBinder(Context context, FlightStatusCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected TakeoffViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; the RecyclerView adds the view itself.
        View root = inflater.inflate(R.layout.item_flight_info_takeoff, parent, false);
        return new TakeoffViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TakeoffViewHolder holder, @NonNull S2cFlightStatusBean bean) {
        this.bean = bean;
        this.holder = holder;

        fillViews(holder, bean);
        // Only the airport click listener is set on every bind; fillViews sets the other listeners
        // according to the data.
        holder.deptAirportLayout.setOnClickListener(this);
    }

    private void fillViews(TakeoffViewHolder holder, S2cFlightStatusBean bean) {
        holder.deptAirportText.setText(bean.getDeptAirportName() + bean.getDeptTerminal());
        holder.stdTimeText.setText(bean.getStd());
        holder.stdDateText.setText(bean.getDeptFlightDate());

        // A departure time zone shows the local-time tip and makes the estimated or actual block
        // open the departure time windows; this listener is added only in that case.
        if (!TextUtils.isEmpty(bean.getDeptTimeZone())) {
            holder.timezoneText.setText(bean.getDeptTimeZone());
            holder.localTipText.setVisibility(View.VISIBLE);
            holder.etdOrAtdLayout.setOnClickListener(this);
        } else {
            holder.localTipText.setVisibility(View.GONE);
        }

        // 有实际起飞时间则显示“实际起飞”，否则有预计起飞时间时显示“预计起飞”
            if (!TextUtils.isEmpty(bean.getAtd())) {
                // An actual time wins even when an estimate exists; when both are empty, neither
                // the title nor the value is touched.
                holder.etdOrAtdTitleText.setText("实际起飞");
                holder.etdOrAtdText.setText(bean.getAtd());
            } else if (!TextUtils.isEmpty(bean.getEtd())) {
                holder.etdOrAtdTitleText.setText("预计起飞");
                holder.etdOrAtdText.setText(bean.getEtd());
                if (!bean.getEtd().equals("--")) {

                }
            }




        holder.checkinCounterText.setText(bean.getCkiCounter());
        holder.gateText.setText(bean.getDeptGate());
        holder.busDeptText.setText(bean.getDeptLandPosDescription());

        // Tip texts are set on every bind, while the popups only appear after a click.
        holder.gateTip.setText(bean.getGateWalkingTimeDesc());
        holder.ckiCounterTip.setText(bean.getDeptTeminalGateDesc());

        // The map icon appears when either a gate map exists or a walking-time text exists;
        // onClick then prefers the map over the popup.
        if (bean.getIsShowDeptGateMap() == 1 || !TextUtils.isEmpty(bean.getGateWalkingTimeDesc())) {
            holder.gateMapIcon.setVisibility(View.VISIBLE);
            holder.gateLayout.setOnClickListener(this);
        } else {
            holder.gateMapIcon.setVisibility(View.GONE);
            holder.gateLayout.setOnClickListener(null);
        }
        // Same rule as the gate, but both the counter text and its icon take clicks.
        if (bean.getIsShowDeptCkiCounterMap() == 1 || !TextUtils.isEmpty(bean.getDeptTeminalGateDesc())) {
            holder.ckiCounterIcon.setVisibility(View.VISIBLE);
            holder.checkinCounterText.setOnClickListener(this);
            holder.ckiCounterIcon.setOnClickListener(this);
        } else {
            holder.ckiCounterIcon.setVisibility(View.GONE);
            holder.checkinCounterText.setOnClickListener(null);
            holder.ckiCounterIcon.setOnClickListener(null);
        }

        // The check-in close estimate comes first; otherwise the actual departure date is shown
        // only when it differs from the scheduled date.
        if (!TextUtils.isEmpty(bean.getCkiCloseTimeEstPek())) {
            holder.underTimeText.setVisibility(View.VISIBLE);
            holder.underTimeText.setText("预计值机停办 " + bean.getCkiCloseTimeEstPek());
        } else if (!TextUtils.isEmpty(bean.getActualDeptDate()) && !bean.getDeptFlightDate().equals(bean.getActualDeptDate()) ) {
            holder.underTimeText.setVisibility(View.VISIBLE);
            holder.underTimeText.setText(bean.getActualDeptDate());
        } else {
            holder.underTimeText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getBoardingOpenTimeEst())) {
            holder.underGateText.setVisibility(View.VISIBLE);
            holder.underGateText.setText("计划登机 " + bean.getBoardingOpenTimeEst());
        } else {
            holder.underGateText.setVisibility(View.GONE);
        }

        // Bound each time so the icon toggles the scheduled-time hint.
        holder.stdHintIcon.setOnClickListener(this);

        /**
         * 预计值机停办、实际出发日期、计划登机三者都为空时，调整虚线的高度。
         */
        if (TextUtils.isEmpty(bean.getCkiCloseTimeEstPek()) &&
                TextUtils.isEmpty(bean.getActualDeptDate()) &&
                TextUtils.isEmpty(bean.getBoardingOpenTimeEst())) {

            // Applied only when all three hint lines are empty: 104 dp converted to pixels; the
            // cast expects the line's parent to be a LinearLayout.
            LinearLayout.LayoutParams arg = (LinearLayout.LayoutParams) holder.imaginaryLine.getLayoutParams();
            arg.height = DensityUtil.dip2px(104);
            holder.imaginaryLine.setLayoutParams(arg);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Before the first bind, holder and bean are null and every click is ignored.
        if (listener != null && bean != null && holder != null) {
            if (id == R.id.rl_dept_airport) { // 出发机场
                // Passes the departure city code with 0 as the second argument.
                listener.onAirportClick(bean.getDeptCityCode(), 0);
            } else if (id == R.id.tv_checkin_counter || id == R.id.iv_cki_counter) { // 值机柜台

                // The indoor map (type 1 here, 0 for the gate) takes priority; the text popup is
                // used only when no map flag is set.
                if (bean.getIsShowDeptCkiCounterMap() == 1) {
                    listener.onIndoorMapClick(bean, 1);
                } else if (!TextUtils.isEmpty(bean.getDeptTeminalGateDesc())) {
                    // Centers the tip over the icon: a 200 px tip and a 40 px icon give gap 160
                    // and an x offset of -80.
                    int gap = holder.ckiCounterTip.getWidth() - holder.ckiCounterIcon.getWidth();
                    holder.ckiCounterPopup.showAsDropDown(holder.ckiCounterIcon, -gap / 2, 1);
                }

            } else if (id == R.id.ll_gate) { // 登机口
                if (bean.getIsShowDeptGateMap() == 1) {
                    listener.onIndoorMapClick(bean, 0);
                } else if (!TextUtils.isEmpty(bean.getGateWalkingTimeDesc())) {
                    // A 200 px tip and a 40 px icon give gap 142 and an x offset of -142, shifting
                    // the popup 18 px less far left than aligning their right edges would.
                    int gap = holder.gateTip.getWidth() - holder.gateMapIcon.getWidth() - 18;
                    holder.gatePopup.showAsDropDown(holder.gateMapIcon, -gap, 1);
                }

            } else if (id == R.id.ll_etdOrAtd) {
                // Passes the bean's departure windows to the listener.
                listener.onTimeWindowClick(bean.getDeptWindows());
            } else if (id == R.id.iv_std_hind) {
                // Each tap flips the scheduled-time hint between visible and gone.
                if (holder.stdHintText.getVisibility() == View.VISIBLE) {
                    holder.stdHintText.setVisibility(View.GONE);
                } else {
                    holder.stdHintText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a small white centered tip label whose first layout pass re-shows its popup, now that
     * the real width is known.
     */
    private TextView createTipView(Context context, final boolean ckiCounter) {
        final TextView tipView = new TextView(context);
        tipView.setTextSize(10);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);

        // 布局完成后按提示的实际宽度重新定位弹窗
        tipView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so repositioning happens only
                // once per tip view; API 16 and newer use the new method name, older versions the
                // deprecated one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tipView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The width is only known after layout, which is why the popup is dismissed and
                // shown again here.
                int textWidth = tipView.getWidth();
                if (ckiCounter) {
                    // Uses the same centering offset as onClick, but with the tip's measured
                    // width.
                    holder.ckiCounterPopup.dismiss();
                    int gap = textWidth - holder.ckiCounterIcon.getWidth();
                    holder.ckiCounterPopup.showAsDropDown(holder.ckiCounterIcon, -gap / 2, 1);
                } else {
                    holder.gatePopup.dismiss();
                    // Reads the gate tip width from the holder field, with the same offset as the
                    // gate click in onClick.
                    int gap = holder.gateTip.getWidth() - holder.gateMapIcon.getWidth() - 18;
                    holder.gatePopup.showAsDropDown(holder.gateMapIcon, -gap, 1);
                }
            }
        });
        return tipView;
    }


    /**
     * A non-static inner class, so its constructor can use the binder's context and createTipView.
     */
    class TakeoffViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout deptAirportLayout;
        private TextView deptAirportText;
        private TextView stdTimeText;
        private TextView stdDateText;
        private TextView timezoneText;
        private TextView localTipText;
        private LinearLayout etdOrAtdLayout;
        private TextView etdOrAtdTitleText;
        private TextView etdOrAtdText;
        private TextView checkinCounterText;
        private LinearLayout gateLayout;
        private TextView gateText;
        private ImageView gateMapIcon, ckiCounterIcon;
        private TextView busDeptText;
        private TextView underTimeText;
        private TextView underGateText;
        private TextView stdHintText;
        private ImageView stdHintIcon;
        private View imaginaryLine;

        /**
         * The tips are created in code and serve as popup content rather than layout children.
         */
        private TextView ckiCounterTip, gateTip;
        private DropdownPopup ckiCounterPopup;
        private DropdownPopup gatePopup;

        public TakeoffViewHolder(View itemView) {
            super(itemView);

            deptAirportLayout = itemView.findViewById(R.id.rl_dept_airport);
            deptAirportText = itemView.findViewById(R.id.tv_dept_airport);
            stdTimeText = itemView.findViewById(R.id.tv_std_time);
            stdDateText = itemView.findViewById(R.id.tv_std_date);
            timezoneText = itemView.findViewById(R.id.tv_timezone);
            localTipText = itemView.findViewById(R.id.tv_local_tip);
            etdOrAtdLayout = itemView.findViewById(R.id.ll_etdOrAtd);
            etdOrAtdTitleText = itemView.findViewById(R.id.text_etdOrAtd);
            etdOrAtdText = itemView.findViewById(R.id.tv_etdOrAtd);
            checkinCounterText = itemView.findViewById(R.id.tv_checkin_counter);
            gateLayout = itemView.findViewById(R.id.ll_gate);
            gateText = itemView.findViewById(R.id.tv_gate);
            gateMapIcon = itemView.findViewById(R.id.iv_gate);
            ckiCounterIcon = itemView.findViewById(R.id.iv_cki_counter);
            busDeptText = itemView.findViewById(R.id.tv_bus_dept);
            underTimeText = itemView.findViewById(R.id.tv_under_time);
            underGateText = itemView.findViewById(R.id.tv_under_gate);
            stdHintText = itemView.findViewById(R.id.tv_std_hint);
            stdHintIcon = itemView.findViewById(R.id.iv_std_hind);
            imaginaryLine = itemView.findViewById(R.id.view_imaginary_line);

            ckiCounterTip = createTipView(context, true);
            ckiCounterTip.setBackgroundResource(R.drawable.bg_counter_desc);
            ckiCounterPopup = new DropdownPopup.Builder(context)
                    .setAnchorView(ckiCounterTip)
                    .setSize(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    .build();
            // Each popup is dismissed right after it is built, so it stays hidden until a click
            // shows it.
            ckiCounterPopup.dismiss();

            gateTip = createTipView(context, false);
            gateTip.setBackgroundResource(R.drawable.bg_gate_desc);
            gatePopup = new DropdownPopup.Builder(context)
                    .setAnchorView(gateTip)
                    .setSize(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    .build();
            gatePopup.dismiss();
        }
    }
}
