/*
 * Shows one column of options for a time or airport filter, marks the options that the shared
 * filter map holds as chosen, and writes taps back into that map. selectionType picks the map
 * entry: 11 and 13 use "dept_time_filter", 12 uses "dest_time_filter", 14 uses
 * "dept_airport_filter" and 15 uses "dest_airport_filter". The first two keys hold multi-select
 * entities and the last two single-select ones. The option "不限" is checked whenever the entry's
 * unlimited flag is set. Nothing is repainted after a tap; check marks change only when rows are
 * bound again after the listener is told.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.FilterMultiSelectedEntity;
import com.norsabex.android.msky.ticket.entity.FilterSingleSelectedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterInnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnFilterInnerClickListener listener;
    private int selectionType;
    /**
     * Held by reference and mutated in place. It must already hold the entity for this adapter's
     * selectionType key, because both binding and taps cast and dereference it without a null
     * check.
     */
    private HashMap<String, Object> filterMap;

    /**
     * data is the list of option labels, which may include "不限".
     */
    public FilterInnerAdapter(List<String> data, int selectionType, HashMap<String, Object> filterMap) {
        super(R.layout.layout_item_category_filter, data);
        this.selectionType = selectionType;
        this.filterMap = filterMap;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String name) {

        // Any selectionType outside 11 to 15 leaves every row unchecked.
        boolean selected = false;

        // 通过selectionType和filterMap来判断view的显示效果
        switch (selectionType) {
            case 11:
            case 13:
                FilterMultiSelectedEntity deptMultiFilter = (FilterMultiSelectedEntity) filterMap.get("dept_time_filter");
                // An option is checked either as "不限" while unlimited, or by being in the selected
                // list; a null list counts as nothing chosen.
                if (deptMultiFilter.isUnlimited() && "不限".equals(name)) {
                    selected = true;
                } else if (deptMultiFilter.getSelected() != null && deptMultiFilter.getSelected().contains(name)) {
                    selected = true;
                }
                break;

            case 12:
                FilterMultiSelectedEntity destMultiFilter = (FilterMultiSelectedEntity) filterMap.get("dest_time_filter");
                if (destMultiFilter.isUnlimited() && "不限".equals(name)) {
                    selected = true;
                } else if (destMultiFilter.getSelected() != null && destMultiFilter.getSelected().contains(name)) {
                    selected = true;
                }
                break;

            case 14:
                FilterSingleSelectedEntity deptSingleFilter = (FilterSingleSelectedEntity) filterMap.get("dept_airport_filter");
                // TextUtils.equals accepts nulls, so with no airport chosen (selected null) only
                // "不限" can be checked, and only while unlimited is set.
                if (deptSingleFilter.isUnlimited() && "不限".equals(name)) {
                    selected = true;
                } else if (TextUtils.equals(deptSingleFilter.getSelected(), name)) {
                    selected = true;
                }
                break;
            case 15:
                FilterSingleSelectedEntity destSingleFilter = (FilterSingleSelectedEntity) filterMap.get("dest_airport_filter");
                if (destSingleFilter.isUnlimited() && "不限".equals(name)) {
                    selected = true;
                } else if (TextUtils.equals(destSingleFilter.getSelected(), name)) {
                    selected = true;
                }
                break;
        }

        if (selected) {
            holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_selected).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_item_name, name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 解析出selectionType和filterMap中的数据，并将数据根据selectionType存放不同的对象
                if (selectionType == 14 || selectionType == 15) {
                    FilterSingleSelectedEntity singleFilter;
                    if (selectionType == 14) {
                        singleFilter = (FilterSingleSelectedEntity) filterMap.get("dept_airport_filter");
                    } else {
                        singleFilter = (FilterSingleSelectedEntity) filterMap.get("dest_airport_filter");
                    }
                    // Single choice: "不限" clears the airport and sets unlimited, and any other
                    // option replaces the previous airport, so at most one is held.
                    if (TextUtils.equals("不限", name)) {
                        singleFilter.setUnlimited(true);
                        singleFilter.setSelected(null);
                    } else {
                        singleFilter.setSelected(name);
                        singleFilter.setUnlimited(false);
                    }
                    if (selectionType == 14) {
                        filterMap.put("dept_airport_filter", singleFilter);
                    } else {
                        filterMap.put("dest_airport_filter", singleFilter);
                    }
                    // 调用listener
                    if (listener != null) {
                        // Position is the layout position at tap time; the map has already been
                        // updated when this fires.
                        listener.onFilterInnerClick(holder.getLayoutPosition());
                    }
                } else {
                    FilterMultiSelectedEntity multiFilter;
                    // Any selectionType other than 11 and 13 reaches the default, so 12 and also
                    // unknown codes write "dest_time_filter".
                    switch (selectionType) {
                        case 11:
                        case 13:
                            multiFilter = (FilterMultiSelectedEntity) filterMap.get("dept_time_filter");
                            break;
                        default:
                            multiFilter = (FilterMultiSelectedEntity) filterMap.get("dest_time_filter");
                            break;
                    }
                    // Multi choice: "不限" resets to unlimited with a null list, and the first real
                    // pick creates the list.
                    if ("不限".equals(name)) {
                        multiFilter.setUnlimited(true);
                        multiFilter.setSelected(null);
                    } else if (multiFilter.getSelected() == null) {
                        multiFilter.setUnlimited(false);
                        multiFilter.setSelected(new ArrayList<String>());
                        multiFilter.getSelected().add(name);
                    } else {
                        multiFilter.setUnlimited(false);
                        // Other options toggle. Example: with list ["A"], tapping "A" removes it;
                        // the list is then empty, so unlimited is set again while the empty list
                        // is kept. Tapping "B" next adds it and clears unlimited.
                        if (multiFilter.getSelected().contains(name)) {
                            multiFilter.getSelected().remove(name);
                            if (multiFilter.getSelected() == null || multiFilter.getSelected().isEmpty()) {
                                multiFilter.setUnlimited(true);
                            }
                        } else {
                            multiFilter.getSelected().add(name);
                        }
                    }
                    switch (selectionType) {
                        case 11:
                        case 13:
                            filterMap.put("dept_time_filter", multiFilter);
                            break;
                        default:
                            filterMap.put("dest_time_filter", multiFilter);
                            break;
                    }
                    if (listener != null) {
                        listener.onFilterInnerClick(holder.getLayoutPosition());
                    }
                }
            }
        });
    }


    public void setOnFilterInnerClickListener(OnFilterInnerClickListener listener) {
        this.listener = listener;
    }

    public interface OnFilterInnerClickListener {
        void onFilterInnerClick(int position);
    }

}
