package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.app.module.flightsubscribe.FasterSubRearchResultActivity;

import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

/**
 * Rows of the module's quick-follow search result (FasterSubRearchResultActivity): the flights of a
 * flight-number search (type 0, status beans) or of a city-pair search (type 1), under the header
 * view showing the day. Each row's follow button reads "关注" while the flight is not followed
 * (subId 0) and "取消关注" once it is; a tap on it goes to the item click listener's onItemClick and a
 * long press on the row to the long-click listener's onItemDelete, each with the flight's index.
 */
public class FlightStatusAdapter extends RecyclerView.Adapter<FlightStatusAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 2;

    private final Context context;
    private final int type;
    private List<S2cFlightStatusBean> flightStatusList;
    private S2cSearchFlyByCode[] flightList;
    private String date;
    private View headerView;
    private FasterSubRearchResultActivity.AttentionItemListener itemClickListener;
    private FasterSubRearchResultActivity.AttentionItemListener itemLongClickListener;

    public FlightStatusAdapter(Context context, List<S2cFlightStatusBean> flightStatusList, String date, int type) {
        this.context = context;
        this.flightStatusList = flightStatusList;
        this.date = date;
        this.type = type;
    }

    public FlightStatusAdapter(Context context, S2cSearchFlyByCode[] flightList, String date, int type) {
        this.context = context;
        this.flightList = flightList;
        this.date = date;
        this.type = type;
    }

    public void setItemClickListener(FasterSubRearchResultActivity.AttentionItemListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(FasterSubRearchResultActivity.AttentionItemListener listener) {
        itemLongClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFlightStatusList(List<S2cFlightStatusBean> flightStatusList) {
        this.flightStatusList = flightStatusList;
    }

    public void setFlightList(S2cSearchFlyByCode[] flightList) {
        this.flightList = flightList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void refreshItems(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The follow request of the flight at index: number, date, both city codes and its follow id. */
    public C2sAddAttention getAttention(int index) {
        C2sAddAttention attention = new C2sAddAttention();
        if (type == 0) {
            S2cFlightStatusBean flight = flightStatusList.get(index);
            attention.setRflightno(flight.getFlightNo());
            attention.setRflightdate(flight.getDeptFlightDate());
            attention.setRfromcity(flight.getDeptCityCode());
            attention.setRtocity(flight.getDestCityCode());
            attention.setSubid(flight.getSubId());
        } else {
            S2cSearchFlyByCode flight = flightList[index];
            attention.setRflightno(flight.getPflycode());
            attention.setRflightdate(date);
            attention.setRfromcity(flight.getPairport1());
            attention.setRtocity(flight.getPairport2());
            attention.setSubid(flight.getSubId());
        }
        return attention;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int rows = type == 0 ? (flightStatusList == null ? 0 : flightStatusList.size())
                : (flightList == null ? 0 : flightList.length);
        return rows + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(headerView);
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.flightsub_searchcode_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            TextView day = (TextView) holder.itemView.findViewById(R.id.tv_flight_date);
            if (day != null) {
                day.setText(date);
            }
            return;
        }
        int index = position - headerCount();
        long subId;
        if (type == 0) {
            S2cFlightStatusBean flight = flightStatusList.get(index);
            holder.flightInfo.setText(flight.getAirlineName() + " " + flight.getFlightNo());
            holder.deptCity.setText(flight.getDeptAirportName());
            holder.deptTime.setText(flight.getStd());
            holder.destCity.setText(flight.getDestAirportName());
            holder.destTime.setText(flight.getSta());
            holder.status.setText(flight.getFlightStatus());
            subId = flight.getSubId();
        } else {
            S2cSearchFlyByCode flight = flightList[index];
            holder.flightInfo.setText(flight.getPflycode());
            holder.deptCity.setText(flight.getPcity1());
            holder.deptTime.setText(flight.getPplantime1());
            holder.destCity.setText(flight.getPcity2());
            holder.destTime.setText(flight.getPplantime2());
            holder.status.setText(flight.getPstatus());
            subId = flight.getSubId();
        }
        holder.attentionStatus.setText(subId == 0 ? "关注" : "取消\n关注");
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition() - headerCount());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener == null) {
                    return false;
                }
                itemLongClickListener.onItemDelete(holder.getAdapterPosition() - headerCount());
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView flightInfo;
        TextView deptCity;
        TextView deptTime;
        TextView destCity;
        TextView destTime;
        TextView status;
        TextView attentionStatus;
        View attention;

        ViewHolder(View view) {
            super(view);
            flightInfo = (TextView) view.findViewById(R.id.tv_flight_info);
            deptCity = (TextView) view.findViewById(R.id.tv_dept_city);
            deptTime = (TextView) view.findViewById(R.id.tv_dept_time);
            destCity = (TextView) view.findViewById(R.id.tv_dest_city);
            destTime = (TextView) view.findViewById(R.id.tv_dest_time);
            status = (TextView) view.findViewById(R.id.tv_flight_status);
            attentionStatus = (TextView) view.findViewById(R.id.tv_attention_status);
            attention = view.findViewById(R.id.ll_attention);
        }
    }
}
