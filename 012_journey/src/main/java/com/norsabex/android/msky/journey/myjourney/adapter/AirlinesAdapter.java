/*
 * Shows airlines by name in a RecyclerView, one airlines_list_item row per entry, bound by
 * position from the list given to the constructor. Tapping a row posts that airline's name and
 * code as a StringPair on the default EventBus and then finishes the hosting activity, so the
 * choice reaches whichever subscriber listens for StringPair and the picker screen closes.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.StringPairHolder;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAirLinesList;

import java.util.List;

/**
 * 航空公司列表的适配器
 */
public class AirlinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<S2cAirLinesList.AirlineListBean> airlines;
    LayoutInflater inflater;
    /**
     * Kept so the row click can close the screen once the choice has been posted.
     */
    Activity activity;

    public AirlinesAdapter(Activity activity, List<S2cAirLinesList.AirlineListBean> airlines) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The caller's list is stored by reference, so later changes to it show here after the
        // adapter is notified.
        this.airlines = airlines;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AirlineViewHolder(inflater.inflate(R.layout.airlines_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Binding is skipped when the list is null or empty.
        if (airlines != null && airlines.size() > 0) {

            S2cAirLinesList.AirlineListBean airline = airlines.get(position);
            ((AirlineViewHolder) holder).nameText.setText(airline.getAirName());
        }
    }

    @Override
    public int getItemCount() {
        return airlines.size();
    }


    public class AirlineViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout rootLayout;

        public AirlineViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_airlines_name);
            rootLayout = itemView.findViewById(R.id.rl_airlines);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the click uses the row's
                    // current index rather than the position it had when it was bound.
                    S2cAirLinesList.AirlineListBean data = airlines.get(getAdapterPosition());
                    if (data != null) {
                        // The pair carries the display name first and the airline code second.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StringPairHolder.StringPair(data.getAirName(), data.getAirCode()));
                        activity.finish();
                    }
                }
            });
        }
    }
}
