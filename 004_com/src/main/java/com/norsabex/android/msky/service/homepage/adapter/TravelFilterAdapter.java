/*
 * A single-choice filter list. checkList holds one Boolean flag per row, and checkPosition leaves
 * at most one of them true. Tapping a row or its checkbox calls checkPosition, which marks that
 * index alone and redraws the list. Callers read the choice back through getSelectedIndex,
 * countSelected or getSelected.
 */
package com.norsabex.android.msky.service.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norsabex.android.msky.service.R;

import java.util.ArrayList;
import java.util.List;

public class TravelFilterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> list;
    /**
     * Index 0 starts checked, so the first entry is selected by default.
     */
    private List<Boolean> checkList = new ArrayList<Boolean>();
    private int lastPosition;

    public TravelFilterAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        initCheckList();
    }

    private void initCheckList() {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                checkList.add(true);
            }
            checkList.add(false);
        }
    }

    /**
     * Clears every flag except position and redraws. A position outside the list clears all flags.
     */
    public void checkPosition(int position) {
        for (int i = 0; i < checkList.size(); i++) {
            if (position == i) {
                checkList.set(i, true);
            } else {
                checkList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when the first entry is selected and 1 otherwise, including when nothing is
     * selected and indexOf gives -1.
     */
    public int countSelected() {
        int index = checkList.indexOf(true);
        if (index == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a one-element list holding the text at the selected index, taken from filterContent,
     * or from the adapter's own labels when that is null. With no selection it falls back to index
     * 0. An index past the end yields "", and the entry 全部 is also returned as "". For labels [全部,
     * A, B] with row 0 checked, the result is [""].
     */
    public List<String> getSelected(List<String> filterContent) {
        int index = checkList.indexOf(true);
        if (index < 0) {
            index = 0;
        }

        if (filterContent == null) {
            filterContent = list;
        }

        String selected = "";
        if (filterContent != null && index < filterContent.size()) {
            selected = filterContent.get(index);
        }
        if ("全部".equals(selected)) {
            selected = "";
        }
        List<String> selectedList = new ArrayList<String>();
        selectedList.add(selected);
        return selectedList;
    }

    public int getSelectedIndex() {
        return checkList.indexOf(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_travel_filter, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(list.get(position));
        // Only rows that have a flag get their checkbox set; any other row keeps its recycled
        // checked state.
        if (checkList != null && checkList.size() != 0) {
            if (checkList.size() > position) {
                holder.cb.setChecked(checkList.get(position));
            }
        }

        // Listeners are set again on each bind so they capture this row's position rather than the
        // one the recycled view first showed.
        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    checkPosition(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPosition(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv;
        CheckBox cb;
    }

}
