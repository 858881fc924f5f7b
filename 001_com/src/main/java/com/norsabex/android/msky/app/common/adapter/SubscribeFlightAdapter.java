package com.norsabex.android.msky.app.common.adapter;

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
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.fragment.FlightSubscribeListFragment;
import com.norsabex.android.msky.app.flight.FlightSubscribeListFragment.OnItemChangeListener;
import com.norsabex.android.msky.app.flight.FlightSubscribeListFragment.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the subscribed-flight lists (FlightSubscribeListFragment of app.module.fragment and of
 * app.flight): one flight each (number, departure and arrival airports), with a date header where the
 * departure date changes. In normal mode a tap hands the flight on and a long press offers its
 * deletion; in edit mode a tap toggles the row's check box, shown in edit mode (or while
 * setCheckBoxVisible(true)), and every check change posts an empty message 0 to the handler.
 * selectedStates (also named selectStates) holds the checks by position.
 */
public class SubscribeFlightAdapter extends RecyclerView.Adapter<SubscribeFlightAdapter.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private List<SubscribeFlightBean> data;
    public List<Boolean> selectedStates = new ArrayList<Boolean>();
    /** The same list as selectedStates, under the name app.flight's fragment reads. */
    public List<Boolean> selectStates = selectedStates;
    private boolean editMode = false;
    private boolean normalMode = true;
    private boolean checkBoxVisible = false;
    private FlightSubscribeListFragment.SubscribeFlightSelectListener itemClickListener;
    private FlightSubscribeListFragment.SubscribeFlightChangeListener itemDeleteListener;
    private OnItemSelectListener itemSelectListener;
    private OnItemChangeListener itemChangeListener;

    public SubscribeFlightAdapter(Context context, List<SubscribeFlightBean> data, Handler handler) {
        this.context = context;
        this.handler = handler;
        setData(data);
    }

    /** Takes a new list; every row starts unchecked. */
    public void setData(List<SubscribeFlightBean> data) {
        this.data = data;
        selectedStates = new ArrayList<Boolean>();
        for (int i = 0; data != null && i < data.size(); i++) {
            selectedStates.add(false);
        }
        selectStates = selectedStates;
    }

    public void setItemClickListener(FlightSubscribeListFragment.SubscribeFlightSelectListener listener) {
        itemClickListener = listener;
    }

    public void setItemDeleteListener(FlightSubscribeListFragment.SubscribeFlightChangeListener listener) {
        itemDeleteListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        itemChangeListener = listener;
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

    public void setAllChecked(boolean checked) {
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, checked);
        }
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
        holder.check.setVisibility(editMode || checkBoxVisible ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selectedStates.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (editMode) {
                    holder.check.setChecked(!holder.check.isChecked());
                    select(pos, holder.check.isChecked());
                } else if (normalMode) {
                    if (itemClickListener != null) {
                        itemClickListener.onSubscribeSelected(data.get(pos));
                    }
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(data.get(pos));
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (!normalMode || editMode) {
                    return false;
                }
                // the row's position is handed on as the change's type
                if (itemDeleteListener != null) {
                    itemDeleteListener.onSubscribeChanged(pos, data.get(pos));
                }
                if (itemChangeListener != null) {
                    itemChangeListener.onItemChanged(pos, data.get(pos));
                }
                return itemDeleteListener != null || itemChangeListener != null;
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
        selectedStates.set(position, checked);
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
