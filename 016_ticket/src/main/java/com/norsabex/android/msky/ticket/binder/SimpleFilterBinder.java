/*
 * Binds simple filter options as rows with a name and a check icon, and updates selection state in
 * the shared filterParams map on tap. The map must hold a FilterMultiSelectedEntity under
 * "airline_filter", "plane_type_filter" and "transfer_city_filter", and a
 * FilterSingleSelectedEntity under "big_cabin_filter". Binding reads these entries to decide the
 * check mark. Clicks change them in place, then notify the Listener with the row's position. An
 * item named "不限" stands for the no-limit choice.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.FilterMultiSelectedEntity;
import com.norsabex.android.msky.ticket.entity.FilterSingleSelectedEntity;
import com.norsabex.android.msky.ticket.entity.SearchTicketScreenSimple;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleFilterBinder extends ItemViewBinder<SearchTicketScreenSimple, SimpleFilterBinder.ViewHolder> {

    /**
     * Entries in this map are modified in place by clicks, so any holder of the same map sees the
     * new selection.
     */
    private HashMap<String, Object> filterParams;
    private Listener listener;

    public SimpleFilterBinder(HashMap<String, Object> filterParams) {
        this.filterParams = filterParams;
    }

    public void setFilterParams(HashMap<String, Object> filterParams) {
        this.filterParams = filterParams;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.layout_item_category_filter, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final SearchTicketScreenSimple item) {
        boolean isSelected;

        switch (item.getType()) {
            case "1"://航空公司
                FilterMultiSelectedEntity airlineFilterParams = (FilterMultiSelectedEntity) filterParams.get("airline_filter");
                // Multi-select types ("1", "4", "7"): the "不限" row is checked while the entity is
                // unlimited. Any other row is checked when its name is in the selected list; a
                // null list means nothing is checked.
                if (airlineFilterParams.isUnlimited() && "不限".equals(item.getName())) {
                    isSelected = true;
                } else isSelected = (airlineFilterParams.getSelected() != null && airlineFilterParams.getSelected().contains(item.getName()));
                break;
            case "4"://机型
                FilterMultiSelectedEntity typeFilterParams = (FilterMultiSelectedEntity) filterParams.get("plane_type_filter");
                if (typeFilterParams.isUnlimited() && "不限".equals(item.getName())) {
                    isSelected = true;
                } else isSelected = (typeFilterParams.getSelected() != null && typeFilterParams.getSelected().contains(item.getName()));
                break;
            case "7"://转机城市
                FilterMultiSelectedEntity citiesFilterParams = (FilterMultiSelectedEntity) filterParams.get("transfer_city_filter");
                if (citiesFilterParams.isUnlimited() && "不限".equals(item.getName())) {
                    isSelected = true;
                } else isSelected = (citiesFilterParams.getSelected() != null && citiesFilterParams.getSelected().contains(item.getName()));
                break;
            case "6"://大仓
                // Cabin is single-select. The row whose name equals the stored selection is
                // checked, using a null-safe string comparison.
                FilterSingleSelectedEntity cabinFilterParams = (FilterSingleSelectedEntity) filterParams.get("big_cabin_filter");
                if (cabinFilterParams.isUnlimited() && "不限".equals(item.getName())) {
                    isSelected = true;
                } else isSelected = TextUtils.equals(cabinFilterParams.getSelected(), item.getName());
                break;
            default:
                // Unknown types are never shown as selected.
                isSelected = false;
        }

        holder.nameView.setText(item.getName());
        // The icon is set both ways because holders are recycled.
        if (isSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so it captures this item and holder rather than an
        // earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterMultiSelectedEntity extraSearchFilterParams;
                // Every type except "6" uses multi-select toggling. "7" and any unknown type both
                // use the transfer-city entry.
                if (!"6".equals(item.getType())) {
                    switch (item.getType()) {
                        case "1":
                            extraSearchFilterParams = (FilterMultiSelectedEntity) filterParams.get("airline_filter");
                            break;
                        case "4":
                            extraSearchFilterParams = (FilterMultiSelectedEntity) filterParams.get("plane_type_filter");
                            break;
                        case "7":
                        default:
                            extraSearchFilterParams = (FilterMultiSelectedEntity) filterParams.get("transfer_city_filter");
                            break;
                    }

                    // Tapping "不限" marks the entity unlimited and drops the selected list.
                    if ("不限".equals(item.getName())) {
                        extraSearchFilterParams.setUnlimited(true);
                        extraSearchFilterParams.setSelected(null);
                    } else {
                        // First concrete pick: creates the list holding just this name and clears
                        // unlimited.
                        if (extraSearchFilterParams.getSelected() == null) {
                            extraSearchFilterParams.setUnlimited(false);
                            extraSearchFilterParams.setSelected(new ArrayList<String>());
                            extraSearchFilterParams.getSelected().add(item.getName());
                        } else {
                            extraSearchFilterParams.setUnlimited(false);
                            // Toggle step. If the selection is ["A"], tapping "A" leaves an empty
                            // list and unlimited true. Tapping "B" instead gives ["A", "B"] with
                            // unlimited false.
                            if (extraSearchFilterParams.getSelected().contains(item.getName())) {
                                extraSearchFilterParams.getSelected().remove(item.getName());
                                if (extraSearchFilterParams.getSelected() == null || extraSearchFilterParams.getSelected().isEmpty()) {
                                    extraSearchFilterParams.setUnlimited(true);
                                }
                            } else {
                                extraSearchFilterParams.getSelected().add(item.getName());
                            }
                        }
                    }
                    // Stores the entity back under its key; only "1", "4" and "7" are written
                    // back.
                    switch (item.getType()) {
                        case "1":
                            filterParams.put("airline_filter", extraSearchFilterParams);
                            break;
                        case "4":
                            filterParams.put("plane_type_filter", extraSearchFilterParams);
                            break;
                        case "7":
                            filterParams.put("transfer_city_filter", extraSearchFilterParams);
                            break;
                    }

                    if (null != listener) {
                        // The listener receives the tapped row's current layout position.
                        listener.onItemSelected(holder.getLayoutPosition());
                    }
                } else {
                    // A cabin tap replaces the single selection with this item's name and clears
                    // unlimited. Tapping the same row again leaves it selected.
                    FilterSingleSelectedEntity cabinFilterParams = (FilterSingleSelectedEntity) filterParams.get("big_cabin_filter");
                    cabinFilterParams.setSelected(item.getName());
                    cabinFilterParams.setUnlimited(false);
                    filterParams.put("big_cabin_filter", cabinFilterParams);
                    if (null != listener) {
                        listener.onItemSelected(holder.getLayoutPosition());
                    }
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        /**
         * position is the layout position of the tapped row in the outer list.
         */
        void onItemSelected(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectedIcon;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }
    }

}
