/*
 * Fills the previous-flight card of a flight-status item. An empty previous flight number switches
 * the card to its no-data views. Otherwise the card shows the number, a route of departure and
 * destination airport names joined by a dash, and the status. Root taps go to onPreFlightClick
 * with the item from the most recent bind.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.app.flight.presenter.FlightStatusCallback;
import com.norsabex.android.msky.flight.R;

/**
 * <pre>
 *     desc   : 前序航班
 * </pre>
 */
public class PreFlightBinder extends ItemViewBinder<S2cFlightStatusBean, PreFlightBinder.PreFlightHolder> implements View.OnClickListener {

    private FlightStatusCallback listener;
    private S2cFlightStatusBean statusBean;


    public PreFlightBinder(FlightStatusCallback listener) {
        this.listener = listener;
    }

    @Override
    protected PreFlightHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_pre_flight, parent, false);
        return new PreFlightHolder(rootView);

    }

    @Override
    protected void onBindViewHolder(PreFlightHolder holder, S2cFlightStatusBean item) {
        // Shared by every row; onClick sends this latest item.
        statusBean = item;
        // setPreVisibility(false) runs first because it makes the status and description visible.
        // The branch below then hides whichever of them is not needed, so swapping the order would
        // undo that choice.
        if (!TextUtils.isEmpty(item.getPreFlightNo())) {
            setPreVisibility(false, holder);
            holder.flightNoText.setText(item.getPreFlightNo());
            String deptAirport = "";
            String destAirport = "";

            // A name is used only when the code lookup returns text and the code is longer than
            // one character; otherwise that side stays empty. Example: a known departure and an
            // unknown destination give the departure name followed by a lone dash.
            if (!TextUtils.isEmpty(StaticDataCitycodeAdapter.getAirPortNameByCode(item.getPreDeptCity()))
                    && item.getPreDeptCity().length() > 1) {
                deptAirport = StaticDataCitycodeAdapter.getAirPortNameByCode(item.getPreDeptCity());
            }
            if (!TextUtils.isEmpty(StaticDataCitycodeAdapter.getAirPortNameByCode(item.getPreDestCity()))
                    && item.getPreDestCity().length() > 1) {
                destAirport = StaticDataCitycodeAdapter.getAirPortNameByCode(item.getPreDestCity());
            }
            holder.cityText.setText(deptAirport + "-" + destAirport);

            // Without a description, the status shows alone in the centred view. With one, the
            // status moves to statusText and the description becomes visible.
            if (TextUtils.isEmpty(item.getPreFlightStatusDesc())) {
                holder.descText.setVisibility(View.GONE);
                holder.statusCenterText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.statusCenterText.setText(item.getPreFlightStatus());
            } else {
                holder.descText.setVisibility(View.VISIBLE);
                holder.statusCenterText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(item.getPreFlightStatus());
            }
            // Set in both branches, so the view never keeps text from an earlier item even when
            // hidden.
            holder.descText.setText(item.getPreFlightStatusDesc());
            // The listener is attached only when previous-flight data exists.
            holder.rootLayout.setOnClickListener(this);
        } else {
            setPreVisibility(true, holder);
        }
    }

    /**
     * true hides every data view and shows text2 and the no-data label. false does the reverse,
     * except statusCenterText, which onBindViewHolder sets itself.
     */
    private void setPreVisibility(boolean isNodata, PreFlightHolder holder) {
        if (isNodata) {
            holder.flightNoText.setVisibility(View.GONE);
            holder.cityText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.statusCenterText.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            holder.text1.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
            holder.text2.setVisibility(View.VISIBLE);
            holder.noDataText.setVisibility(View.VISIBLE);
        } else {
            holder.flightNoText.setVisibility(View.VISIBLE);
            holder.cityText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.text1.setVisibility(View.VISIBLE);
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.text2.setVisibility(View.GONE);
            holder.noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only rl_pre is handled. Nothing happens without a callback or before the first bind.
        int id = v.getId();
        if (listener != null && statusBean != null) {
            if (id == R.id.rl_pre) {
                listener.onPreFlightClick(statusBean);
            }
        }
    }

    static class PreFlightHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private TextView flightNoText;
        private TextView cityText;
        private TextView statusText;
        private TextView statusCenterText;
        private TextView descText;
        private ImageView arrowImage;
        private TextView noDataText;
        private TextView text1;
        private TextView text2;

        public PreFlightHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_pre);
            flightNoText = itemView.findViewById(R.id.tv_flight_no);
            cityText = itemView.findViewById(R.id.tv_city);
            statusText = itemView.findViewById(R.id.tv_status);
            statusCenterText = itemView.findViewById(R.id.tv_status_center);
            descText = itemView.findViewById(R.id.tv_desc);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            noDataText = itemView.findViewById(R.id.tv_no_data);
            arrowImage = itemView.findViewById(R.id.iv_arrow);
        }

    }
}
