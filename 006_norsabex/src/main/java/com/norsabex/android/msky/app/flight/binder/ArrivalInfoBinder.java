/*
 * Fills the arrival row of a RecyclerView list from an S2cFlightStatusBean and forwards taps on
 * that row to a FlightStatusCallback. The list framework first calls onCreateViewHolder, which
 * inflates the row layout and caches its child views in ArrivalViewHolder. It then calls
 * onBindViewHolder, which writes the bean into those views through bindData. bindData also stores
 * the bean in a field and registers the binder itself as click listener on the airport, carousel
 * and time views. onClick reads that shared field and routes each tap by view id.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.flight.R;

/**
 * 目的地信息展示binder
 */

public class ArrivalInfoBinder extends ItemViewBinder<S2cFlightStatusBean, ArrivalInfoBinder.ArrivalViewHolder>
        implements View.OnClickListener {

    /**
     * May be null; onClick then ignores every tap.
     */
    private FlightStatusCallback listener;
    /**
     * Set by each bindData call and read by onClick; while it is still null, taps do nothing.
     */
    private S2cFlightStatusBean flightStatus;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts are unchecked, so this binder must only be registered for S2cFlightStatusBean
        // items or a ClassCastException follows.
        bindData((ArrivalViewHolder) holder, (S2cFlightStatusBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    public ArrivalInfoBinder(FlightStatusCallback listener) {
        this.listener = listener;
    }

    protected ArrivalViewHolder inflateHolder(LayoutInflater inflater, ViewGroup group) {
        // attachToRoot is false because the RecyclerView attaches the returned row itself; group
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_flight_info_arrive, group, false);
        return new ArrivalViewHolder(view);
    }

    protected void bindData(ArrivalViewHolder holder, S2cFlightStatusBean flightStatus) {
        this.flightStatus = flightStatus;

        // Name and terminal are joined with no separator, and Java string concatenation renders a
        // null part as the text null.
        holder.airportName.setText(flightStatus.getDestAirportName() + flightStatus.getDestTerminal());

        holder.staTime.setText(flightStatus.getSta());
        holder.staDate.setText(flightStatus.getDestFlightDate());
        // With a destination time zone, the zone text and the local-time tip are shown and the
        // ETA/ATA row becomes clickable. Without one, only the tip is hidden; the zone text and
        // the row's listener are not touched here.
        if (!TextUtils.isEmpty(flightStatus.getDestTimeZone())) {
            holder.staTimezone.setText(flightStatus.getDestTimeZone());
            holder.localTip.setVisibility(View.VISIBLE);
            holder.etaOrAtaLayout.setOnClickListener(this);
        } else {
            holder.localTip.setVisibility(View.GONE);
        }

        // Actual arrival wins over estimated: with both ATA and ETA set, the row shows 实际到达 and
        // the ATA. If both are empty, neither TextView is written.
        if (!TextUtils.isEmpty(flightStatus.getAta())) {
            holder.etaOrAtaLabel.setText("实际到达");
            holder.etaOrAtaTime.setText(flightStatus.getAta());

        } else if (!TextUtils.isEmpty(flightStatus.getEta())) {
            holder.etaOrAtaLabel.setText("预计到达");
            holder.etaOrAtaTime.setText(flightStatus.getEta());
        }

        holder.carousel.setText(flightStatus.getCarousel());
        holder.exit.setText(flightStatus.getDestExit());
        holder.busDest.setText(flightStatus.getDestLandPosDescription());

        // Only a flag of exactly 1 enables the carousel map. Any other value removes both
        // listeners, so taps on the carousel do nothing, and hides the map icon.
        if (flightStatus.getIsShowDestCarouselMap() == 1) {
            holder.carousel.setOnClickListener(this);
            holder.carouselImage.setOnClickListener(this);
            holder.carouselImage.setVisibility(View.VISIBLE);
        } else {
            holder.carousel.setOnClickListener(null);
            holder.carouselImage.setOnClickListener(null);
            holder.carouselImage.setVisibility(View.GONE);
        }

        // The actual arrival date is shown under the time only when it is present and differs from
        // the planned date. For example, an actual date equal to the planned one hides it, and a
        // next-day actual date shows it.
        if (!TextUtils.isEmpty(flightStatus.getActualDestDate()) &&
                !flightStatus.getDestFlightDate().equals(flightStatus.getActualDestDate())) {
            holder.underTime.setVisibility(View.VISIBLE);
            holder.underTime.setText(flightStatus.getActualDestDate());
        } else {
            holder.underTime.setVisibility(View.GONE);
        }

        // Always clickable, unlike the carousel and time views, whose listeners depend on the data
        // above.
        holder.airportLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both checks turn a tap with no callback, or one before any bind, into a no-op.
        if (listener != null && flightStatus != null) {
            // 目的地机场
            if (id == R.id.rl_dest_airport) {
                // 1 marks the destination airport for onAirportClick. StopInfoBinder passes 2, 3 or 4
                // for stop, alternate and return airports.
                listener.onAirportClick(flightStatus.getDestCityCode(), 1);
            }
            // 转盘号
            else if (id == R.id.tv_carousel || id == R.id.iv_carousel) {
                // The carousel text and its icon share this branch, so either one opens the same
                // indoor map.
                listener.onIndoorMapClick(flightStatus, 2);
            }
            // 预计到达、实际到达
            else if (id == R.id.ll_etaOrAta) {
                // Reached only if bindData attached this listener, which happens just when a
                // destination time zone was present.
                listener.onTimeWindowClick(flightStatus.getDestWindows());
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so repeated binds of a recycled row skip
     * findViewById.
     */
    static class ArrivalViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout airportLayout;
        private TextView airportName;
        private TextView staTime;
        private TextView staDate;
        private TextView staTimezone;
        private TextView localTip;
        private LinearLayout etaOrAtaLayout;
        private TextView etaOrAtaLabel;
        private TextView etaOrAtaTime;
        private TextView carousel;
        private ImageView carouselImage;
        private TextView exit;
        private TextView busDest;
        private TextView underTime;

        public ArrivalViewHolder(View itemView) {
            super(itemView);

            airportLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dest_airport);
            airportName = (TextView) itemView.findViewById(R.id.tv_dest_airport);
            staTime = (TextView) itemView.findViewById(R.id.tv_sta_time);
            staDate = (TextView) itemView.findViewById(R.id.tv_sta_date);
            staTimezone = (TextView) itemView.findViewById(R.id.tv_sta_timezone);
            localTip = (TextView) itemView.findViewById(R.id.tv_local_tip);
            etaOrAtaLayout = (LinearLayout) itemView.findViewById(R.id.ll_etaOrAta);
            etaOrAtaLabel = (TextView) itemView.findViewById(R.id.text_etaOrAta);
            etaOrAtaTime = (TextView) itemView.findViewById(R.id.tv_etaOrAta);
            carousel = (TextView) itemView.findViewById(R.id.tv_carousel);
            carouselImage = (ImageView) itemView.findViewById(R.id.iv_carousel);
            exit = (TextView) itemView.findViewById(R.id.tv_exit);
            busDest = (TextView) itemView.findViewById(R.id.tv_bus_dest);
            underTime = (TextView) itemView.findViewById(R.id.tv_under_time);
        }
    }
}
