/*
 * Feeds a Wear recycler list of trips: each TripEntity becomes one row, and tapping a row opens
 * TripDetailActivity with that trip's detail object.
 */
package com.norsabex.android.msky.app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TripAdapter extends RecyclerView.Adapter<TripAdapter.TripViewHolder> {
    private Context context;
    /**
     * List held by reference; getItemCount and onBindViewHolder read it directly, so it must not
     * be null.
     */
    private List<TripEntity> tripList;

    public TripAdapter(Context context, List<TripEntity> list) {
        this.context = context;
        this.tripList = list;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; the RecyclerView adds it
        // itself.
        View view = View.inflate(context, R.layout.item_trip, null);
        TripViewHolder vh = new TripViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        final TripEntity trip = tripList.get(position);
        // Parts are joined with no separator: city X with terminal T2 shows XT2, and airline AB
        // with flight 123 shows AB123.
        holder.deptTv.setText(trip.getDeptCity() + trip.getDeptTerminal());
        holder.destTv.setText(trip.getDestCity() + trip.getDestTerminal());
        holder.flightNoTv.setText(trip.getAirline() + trip.getFlightNo());
        // The status text is a fixed label; the entity's own status field is not read.
        holder.statusTv.setText("未使用");
        // The listener captures this row's trip, so a recycled holder gets a new listener whenever
        // it is bound to another position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TripDetailActivity.class);
                // The detail object goes under the key detail, which TripDetailActivity.initData
                // reads.
                intent.putExtra("detail", trip.getDetail());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tripList.size();
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        TextView deptTv;
        TextView destTv;
        TextView flightNoTv;
        TextView statusTv;
        ImageView dotIv;

        public TripViewHolder(View itemView) {
            super(itemView);
            flightNoTv = (TextView) itemView.findViewById(R.id.tv_flight_no);
            deptTv = (TextView) itemView.findViewById(R.id.tv_dept);
            destTv = (TextView) itemView.findViewById(R.id.tv_dest);
            statusTv = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
