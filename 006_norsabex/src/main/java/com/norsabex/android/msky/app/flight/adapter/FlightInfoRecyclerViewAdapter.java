/*
 * Lists flight status details as key/value rows. Each CommonKeyValue becomes one
 * flight_status_info_item row, with the key as the title and the value beside it.
 * onCreateViewHolder inflates a row, FlightInfoViewHolder looks up its two text views once, and
 * onBindViewHolder only sets their text for each position.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsabex.android.msky.app.flight.entity.CommonKeyValue;
import com.norsabex.android.msky.flight.R;

import java.util.List;

public class FlightInfoRecyclerViewAdapter extends RecyclerView.Adapter<FlightInfoRecyclerViewAdapter.FlightInfoViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private Context context;
    private List<CommonKeyValue> data;

    public FlightInfoRecyclerViewAdapter(Context context, List<CommonKeyValue> data) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public FlightInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent and attachToRoot false, so layout params come from the RecyclerView
        // while the RecyclerView attaches the view itself.
        return new FlightInfoViewHolder(mLayoutInflater.inflate(R.layout.flight_status_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FlightInfoViewHolder holder, int position) {
        // Position comes from the RecyclerView and is always below getItemCount, so the list is
        // non-null here.
        CommonKeyValue commonKeyValue = data.get(position);
        holder.titleTv.setText(commonKeyValue.getKey());
        holder.valueTv.setText(commonKeyValue.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called on it.
        return data == null ? 0 : data.size();
    }

    public class FlightInfoViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView valueTv;

        /**
         * The lookups run once per holder, not on every bind.
         */
        public FlightInfoViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            valueTv = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

}
