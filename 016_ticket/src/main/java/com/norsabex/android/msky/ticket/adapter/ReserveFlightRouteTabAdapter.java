/*
 * Draws a horizontal row of province tabs with one tab highlighted. The tab at selectedPosition
 * gets green text and a visible underline view; every other tab gets grey text and a hidden
 * underline. setSelectedPosition stores the new index and redraws all tabs, so the previously
 * highlighted tab loses its highlight. The first and last tabs get extra outer padding, which
 * widens the row's edges.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;
import com.norsabex.android.umeutils.DensityUtil;

import java.util.List;

public class ReserveFlightRouteTabAdapter extends BaseQuickAdapter<S2cHomeSearch.ProviceListBean, BaseViewHolder> {
    private Context context;
    /**
     * Adapter position of the highlighted tab. It starts at 0, so the first tab is highlighted
     * until a new position is set.
     */
    int selectedPosition;

    public ReserveFlightRouteTabAdapter(Context context, List<S2cHomeSearch.ProviceListBean> data) {
        super(R.layout.item_all_trip_tab, data);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cHomeSearch.ProviceListBean item) {
        bindTab(helper, item);
    }

    protected void bindTab(BaseViewHolder helper, S2cHomeSearch.ProviceListBean provice) {
        if(provice!=null) {
            helper.setText(R.id.tv_tab_name, provice.getProvinceName());
            // Compared against the adapter position, which counts any header views as well.
            if(helper.getAdapterPosition()==selectedPosition){
                helper.setTextColor(R.id.tv_tab_name, context.getResources().getColor(R.color.green_39));
                helper.getView(R.id.view_tab_select).setVisibility(View.VISIBLE);
            }else{
                helper.setTextColor(R.id.tv_tab_name, context.getResources().getColor(R.color.grey_99));
                // INVISIBLE rather than GONE keeps the underline's space reserved on tabs that are
                // not selected.
                helper.getView(R.id.view_tab_select).setVisibility(View.INVISIBLE);
            }
            // The first tab gets 16dp left and 12dp right padding, and the last data tab gets the
            // mirror image. For example, with 5 provinces and no header, footer or load-more view,
            // getItemCount() is 5, so position 4 counts as last.
            if(helper.getAdapterPosition()==0){
                helper.getView(R.id.tv_tab_name).setPadding(DensityUtil.dp2px(16.0F), 0, DensityUtil.dp2px(12.0F), 0);
            }else if(helper.getAdapterPosition() == (getItemCount() - getHeaderLayoutCount()
                    - getFooterLayoutCount() - getLoadMoreViewCount() - 1)){
                helper.getView(R.id.tv_tab_name).setPadding(DensityUtil.dp2px(12.0F), 0, DensityUtil.dp2px(16.0F), 0);
            }
        }
    }
}
