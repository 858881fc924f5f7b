package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.norsabex.android.msky.app.flight.FlightSubscribeListFragment;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the subscribed-flight list (app.flight FlightSubscribeListFragment): one flight each
 * (number, departure and arrival airports), with a date header where the departure date changes.
 * In normal mode a tap hands the flight on and a long press offers its deletion; in edit mode a tap
 * toggles the row's check box. Every check change posts an empty message 0 to the handler.
 * selectStates holds the checks by position.
 */
public class SubscribeFlightAdapter extends RecyclerView.Adapter<SubscribeFlightAdapter.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private List<SubscribeFlightBean> data;
    public List<Boolean> selectStates = new ArrayList<Boolean>();
    private boolean editMode = false;
    private boolean normalMode = true;
    private boolean checkBoxVisible = false;
    private FlightSubscribeListFragment.OnItemChangeListener itemChangeListener;
    private FlightSubscribeListFragment.OnItemSelectListener itemSelectListener;

    public SubscribeFlightAdapter(Context context, List<SubscribeFlightBean> data, Handler handler) {
        this.context = context;
        this.handler = handler;
        setData(data);
    }

    /** Takes a new list; every row starts unchecked. */
    public void setData(List<SubscribeFlightBean> data) {
        this.data = data;
        selectStates = new ArrayList<Boolean>();
        for (int i = 0; data != null && i < data.size(); i++) {
            selectStates.add(false);
        }
    }

    public void setOnItemChangeListener(FlightSubscribeListFragment.OnItemChangeListener listener) {
        itemChangeListener = listener;
    }

    public void setOnItemSelectListener(FlightSubscribeListFragment.OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    public void setCheckBoxVisible(boolean visible) {
        checkBoxVisible = visible;
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.flight_attention_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SubscribeFlightBean item = data.get(position);
        boolean newDate = position == 0
                || !TextUtils.equals(item.getDeptFlightDate(), data.get(position - 1).getDeptFlightDate());
        holder.dateLayout.setVisibility(newDate ? View.VISIBLE : View.GONE);
        holder.date.setText(item.getDeptFlightDate());
        holder.flightInfo.setText(item.getFlightNo());
        holder.deptAirport.setText(item.getDeptAirportCode());
        holder.destAirport.setText(item.getDestAirportCode());
        holder.memoLayout.setVisibility(View.GONE);
        holder.check.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selectStates.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (editMode) {
                    holder.check.setChecked(!holder.check.isChecked());
                    select(pos, holder.check.isChecked());
                } else if (normalMode && itemSelectListener != null) {
                    itemSelectListener.onItemSelected(data.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (normalMode && !editMode && itemChangeListener != null) {
                    itemChangeListener.onItemChanged(pos, data.get(pos));
                    return true;
                }
                return false;
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(holder.getAdapterPosition(), holder.check.isChecked());
            }
        });
    }

    private void select(int position, boolean checked) {
        selectStates.set(position, checked);
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View dateLayout;
        final TextView date;
        final TextView flightInfo;
        final TextView deptAirport;
        final TextView destAirport;
        final CheckBox check;
        final View memoLayout;

        ViewHolder(View view) {
            super(view);
            dateLayout = view.findViewById(R.id.ll_flight_date);
            date = (TextView) view.findViewById(R.id.tv_flight_date);
            flightInfo = (TextView) view.findViewById(R.id.tv_flight_info);
            deptAirport = (TextView) view.findViewById(R.id.tv_dept_airport);
            destAirport = (TextView) view.findViewById(R.id.tv_dest_airport);
            check = (CheckBox) view.findViewById(R.id.msg_check);
            memoLayout = view.findViewById(R.id.ll_memo);
        }
    }
}
