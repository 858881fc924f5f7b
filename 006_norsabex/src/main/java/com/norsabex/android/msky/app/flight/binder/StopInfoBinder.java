/*
 * Fills a list row from one stop, alternate or return-airport record and forwards taps on its
 * airport area to a FlightStatusCallback. onCreateViewHolder inflates the row and caches its
 * views; onBindViewHolder casts the item and calls bindData. bindData picks the badge and action
 * code from the airport status and shows the planned-arrival, planned-departure and gate sections
 * only for a regular stop. It also picks the best available arrival and departure times. stopInfo
 * and actionType are instance fields rewritten on every bind, so bindData installs a per-row
 * listener that puts that row's values back before the shared onClick runs.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.flight.R;

/**
 * 航班经停、备降、返航信息
 */

public class StopInfoBinder extends ItemViewBinder<FlightStopInfo, StopInfoBinder.StopViewHolder>
        implements View.OnClickListener {

    /**
     * May be null; onClick then does nothing.
     */
    private FlightStatusCallback listener;
    /**
     * Holds the record of the row bound last, or of the row whose listener ran most recently;
     * onClick reads it.
     */
    private FlightStopInfo stopInfo;
    /**
     * Starts at 2, the stop value. It is rewritten on each bind and read by onClick; the click
     * listener set in bindData restores the values of its own item before onClick reads them.
     */
    private int actionType = 2;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindData((StopViewHolder) holder, (FlightStopInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    public StopInfoBinder(FlightStatusCallback listener) {
        this.listener = listener;
    }

    protected StopViewHolder inflateHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.item_flight_info_stop, group, false);
        return new StopViewHolder(view);
    }

    protected void bindData(StopViewHolder holder, FlightStopInfo stopInfo) {
        this.stopInfo = stopInfo;

        String airportStatus = stopInfo.getAirportStatus();
        // Maps status to onAirportClick action and badge: 经停 gives 2 and 停, 备降 gives 3 and 备, 返航 gives
        // 4 and 返. Any other status leaves actionType and the badge text unchanged.
        if ("经停".equals(airportStatus)) {
            actionType = 2;
            holder.stopText.setText("停");
        } else if ("备降".equals(airportStatus)) {
            actionType = 3;
            holder.stopText.setText("备");
        } else if ("返航".equals(airportStatus)) {
            actionType = 4;
            holder.stopText.setText("返");
        }

        // As in the arrival row, name and terminal are joined directly with no separator.
        holder.stopAirportName.setText(stopInfo.getAirportName() + stopInfo.getTerminal());

        // 经停，显示计划到达
        if (isStopped(airportStatus)) {
            // Alternate (备降) and return (返航) rows hide this section, and so do rows with an empty
            // or unknown status.
            holder.staLayout.setVisibility(View.VISIBLE);
            holder.staTime.setText(stopInfo.getSta());
            holder.staDate.setText(stopInfo.getDestFlightDate());
            holder.staTimezone.setText(stopInfo.getDestTimeZone());
        } else {
            holder.staLayout.setVisibility(View.GONE);
        }

        // 如果有ata，则显示实际到达，否则显示预计到达
        if (!TextUtils.isEmpty(stopInfo.getAta())) {
            holder.etaOrAtaLabel.setText("实际到达");
            holder.etaOrAtaTime.setText(stopInfo.getAta());
        } else if (!TextUtils.isEmpty(stopInfo.getEta())) {
            holder.etaOrAtaLabel.setText("预计到达");
            holder.etaOrAtaTime.setText(stopInfo.getEta());
        }

        // 经停，显示计划起飞
        if (isStopped(airportStatus)) {
            // Uses the same isStopped test as the arrival section, so planned arrival and planned
            // departure always appear or hide together.
            holder.stdLayout.setVisibility(View.VISIBLE);
            holder.stdTime.setText(stopInfo.getStd());
            holder.stdDate.setText(stopInfo.getDeptFlightDate());
            holder.stdTimezone.setText(stopInfo.getDeptTimeZone());
        } else {
            holder.stdLayout.setVisibility(View.GONE);
        }

        // 经停登机口
        if (isStopped(airportStatus)) {
            // The gate is tied to the same test, so a gate appears only on 经停 rows.
            holder.gateLayout.setVisibility(View.VISIBLE);
            holder.gateText.setText(stopInfo.getGate());
        } else {
            holder.gateLayout.setVisibility(View.GONE);
        }

        // 如果有atd，显示实际起飞，否则，如果有etd，显示预计起飞，否则，显示计划起飞
        if (!TextUtils.isEmpty(stopInfo.getAtd())) {
            holder.etdOrAtdLabel.setText("实际起飞");
            holder.etdOrAtdTime.setText(stopInfo.getAtd());
        } else if (!TextUtils.isEmpty(stopInfo.getEtd())) {
            holder.etdOrAtdLabel.setText("预计起飞");
            holder.etdOrAtdTime.setText(stopInfo.getEtd());
        } else {
            // Unlike the arrival pair above, this chain ends in a plain else, so both departure
            // views are written on every bind.
            holder.etdOrAtdLabel.setText("计划起飞");
            holder.etdOrAtdTime.setText(stopInfo.getStd());
        }

        // The fields are rewritten by later binds, so without these copies a tap would report
        // whichever row was bound last. Example: a stop row (2) is bound, then a return row (4).
        // Tapping the stop row resets the fields to its own record and 2 before onClick runs.
        final FlightStopInfo boundStopInfo = stopInfo;
        final int boundActionType = actionType;
        holder.stopAirportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopInfoBinder.this.stopInfo = boundStopInfo;
                StopInfoBinder.this.actionType = boundActionType;
                // v is stopAirportLayout, whose id rl_stop_airport matches the single branch in
                // onClick.
                StopInfoBinder.this.onClick(v);
            }
        });
    }

    private boolean isStopped(String airportStatus) {
        // A null or empty status yields false. Otherwise only the exact text 经停 counts, so 备降, 返航
        // and unknown values all hide the stop-only sections.
        return TextUtils.isEmpty(airportStatus) ? false : "经停".equals(airportStatus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (listener != null && stopInfo != null) {
            // 经停机场
            if (id == R.id.rl_stop_airport) {
                // Reports the airport code together with the action code chosen in bindData; taps
                // on any other view id are ignored.
                listener.onAirportClick(stopInfo.getAirportCode(), actionType);
            }
        }
    }

    /**
     * Holds every view that bindData writes, looked up once per inflated row.
     */
    static class StopViewHolder extends RecyclerView.ViewHolder {
        private TextView stopText;
        private RelativeLayout stopAirportLayout;
        private TextView stopAirportName;
        private LinearLayout staLayout;
        private TextView staTime;
        private TextView staDate;
        private TextView staTimezone;
        private TextView etaOrAtaLabel;
        private TextView etaOrAtaTime;
        private LinearLayout stdLayout;
        private TextView stdTime;
        private TextView stdDate;
        private TextView stdTimezone;
        private RelativeLayout gateLayout;
        private TextView gateText;
        private TextView etdOrAtdLabel;
        private TextView etdOrAtdTime;

        public StopViewHolder(View itemView) {
            super(itemView);

            stopText = (TextView) itemView.findViewById(R.id.text_stop);
            stopAirportLayout = (RelativeLayout) itemView.findViewById(R.id.rl_stop_airport);
            stopAirportName = (TextView) itemView.findViewById(R.id.tv_stop_airport);
            staLayout = (LinearLayout) itemView.findViewById(R.id.ll_sta);
            staTime = (TextView) itemView.findViewById(R.id.tv_sta_time);
            staDate = (TextView) itemView.findViewById(R.id.tv_sta_date);
            staTimezone = (TextView) itemView.findViewById(R.id.tv_sta_timezone);
            etaOrAtaLabel = (TextView) itemView.findViewById(R.id.text_etaOrAta);
            etaOrAtaTime = (TextView) itemView.findViewById(R.id.tv_etaOrAta);
            stdLayout = (LinearLayout) itemView.findViewById(R.id.ll_std);
            stdTime = (TextView) itemView.findViewById(R.id.tv_std_time);
            stdDate = (TextView) itemView.findViewById(R.id.tv_std_date);
            stdTimezone = (TextView) itemView.findViewById(R.id.tv_std_timezone);
            gateLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gate);
            gateText = (TextView) itemView.findViewById(R.id.tv_gate);
            etdOrAtdLabel = (TextView) itemView.findViewById(R.id.text_etdOrAtd);
            etdOrAtdTime = (TextView) itemView.findViewById(R.id.tv_etdOrAtd);
        }
    }
}
