/*
 * Binds trip sheets as tabs labelled with the sheet name and count, and highlights the tab at
 * selectedPosition. Callers move the highlight with setSelectedPosition.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.umeutils.DisplayUtil;

import java.util.List;

public class HomeTripTabAdapter extends BaseQuickAdapter<S2cHomeTripList.SheetList, BaseViewHolder> {

    private Context context;
    /**
     * The field starts at 0, so the first tab is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;

    public HomeTripTabAdapter(Context context, List<S2cHomeTripList.SheetList> sheetLists) {
        super(R.layout.home_trip_tab_item, sheetLists);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that both the old and the new selected tab redraw.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, final S2cHomeTripList.SheetList sheetList) {
        bindTab(helper, sheetList);
    }

    protected void bindTab(BaseViewHolder holder, S2cHomeTripList.SheetList sheetList) {
        if (sheetList != null) {
            holder.setText(R.id.tv_tab_name, sheetList.getSheetName() + " " + sheetList.getSheetCount());
            // The selected tab gets grey_33, 18sp text and a visible indicator view. The others
            // get grey_99, 14sp text and a hidden indicator.
            if (holder.getAdapterPosition() == selectedPosition) {
                holder.setTextColor(R.id.tv_tab_name, context.getResources().getColor(R.color.grey_33));
                ((TextView) holder.getView(R.id.tv_tab_name)).setTextSize(18);
                holder.getView(R.id.view_tab_select).setVisibility(View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_tab_name, context.getResources().getColor(R.color.grey_99));
                ((TextView) holder.getView(R.id.tv_tab_name)).setTextSize(14);
                holder.getView(R.id.view_tab_select).setVisibility(View.GONE);
            }
            // Outer edges get 16dp and inner edges 12dp. The first tab is padded 16dp on the left
            // and 12dp on the right, and the last tab the reverse.
            if (holder.getAdapterPosition() == 0) {
                holder.getView(R.id.tv_tab_name).setPadding(DisplayUtil.dip2px(16), 0, DisplayUtil.dip2px(12), 0);
            } else if (holder.getAdapterPosition() == getItemCount() - getHeaderLayoutCount() - getFooterLayoutCount() - getLoadMoreViewCount() - 1) {
                holder.getView(R.id.tv_tab_name).setPadding(DisplayUtil.dip2px(12), 0, DisplayUtil.dip2px(16), 0);
            }
        }
    }
}
