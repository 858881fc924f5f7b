/*
 * Fills a shared-flight card for a flight-status item: share description, plane type, age,
 * registration number, and an optional plane picture with a cabin label. Taps on the root layout
 * go to onPerformPlaneClick and taps on the cabin label go to onSeatMapClick. Both send the item
 * from the most recent bind, held in one field shared by all rows.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.TextHelper;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.flight.R;

/**
 * <pre>
 *     desc   : 共享航班
 * </pre>
 */
public class HostFlightBinder extends ItemViewBinder<S2cFlightStatusBean, HostFlightBinder.HostFlightHolder> implements View.OnClickListener {

    private FlightStatusCallback listener;
    /**
     * Replaced on each bind. onClick sends this latest item whichever row was tapped.
     */
    private S2cFlightStatusBean statusBean;

    public HostFlightBinder(FlightStatusCallback listener) {
        this.listener = listener;
    }

    @Override
    protected HostFlightHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_host_flight, parent, false);
        return new HostFlightHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(HostFlightHolder holder, S2cFlightStatusBean item) {
        statusBean = item;
        // Set to empty text when there is no description, so a recycled view does not keep the
        // previous item's text.
        if (!TextUtils.isEmpty(item.getHostFlightDesc())) {
            holder.shareFlightText.setText(item.getHostFlightDesc());
        } else {
            holder.shareFlightText.setText("");
        }
        TextHelper.setText(holder.planeTypeText, item.getPlaneType());
        String planeAge = item.getPlaneAge();
        // An empty age shows "--"; otherwise the unit 年 is appended, so "8" becomes "8年".
        planeAge = TextUtils.isEmpty(planeAge) ? "--" : planeAge + "年";
        holder.planeAgeText.setText(planeAge);
        TextHelper.setText(holder.regNoText, item.getPlaneRegNo());

        // The cabin label is shown and hidden together with the picture, so the seat-map tap is
        // available only when a plane image URL is present.
        if (!TextUtils.isEmpty(item.getPlanImg())) {
            holder.planeImage.setVisibility(View.VISIBLE);
            holder.cabinText.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadeImage(item.getPlanImg(), holder.planeImage);
        } else {
            holder.cabinText.setVisibility(View.GONE);
            holder.planeImage.setVisibility(View.GONE);
        }

        // Both listeners point at this binder, and onClick tells them apart by view id.
        holder.rootLayout.setOnClickListener(this);
        holder.cabinText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Nothing happens without a callback or before the first bind; ids other than ll_root and
        // tv_cabin are ignored.
        if (listener != null && statusBean != null) {
            if (id == R.id.ll_root) {
                listener.onPerformPlaneClick(statusBean);
            } else if (id == R.id.tv_cabin) {
                listener.onSeatMapClick(statusBean);
            }
        }
    }

    static class HostFlightHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private ImageView planeImage;
        private TextView shareFlightText;
        private TextView planeTypeText;
        private TextView planeAgeText;
        private TextView regNoText;
        private TextView cabinText;


        public HostFlightHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            planeTypeText = itemView.findViewById(R.id.tv_plane_type);
            planeAgeText = itemView.findViewById(R.id.tv_plane_age);
            regNoText = itemView.findViewById(R.id.tv_register_no);
            planeImage = itemView.findViewById(R.id.iv_plane);
            cabinText = itemView.findViewById(R.id.tv_cabin);
            // Replaces the paint flags with the underline flag, so the cabin label is drawn
            // underlined.
            cabinText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            shareFlightText = itemView.findViewById(R.id.tv_share_flight);
        }

    }
}
