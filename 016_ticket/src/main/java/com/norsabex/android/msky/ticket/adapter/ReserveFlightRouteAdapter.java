/*
 * Lists related trips as a mixed list of section titles (view type 1, item_related_trip_title) and
 * trip cards (view type 0, item_related_trip_content), chosen by the item type each RouteListBean
 * reports. A card shows a Glide-loaded image, the departure and destination names, dates, price
 * and remaining seats. A tap on a card goes to the OnRouteClickListener given through setListener.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.SelectableRoundedImageView;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;

import java.util.List;

/**
 * 相关行程适配器
 */
public class ReserveFlightRouteAdapter extends BaseMultiItemQuickAdapter<S2cHomeSearch.RouteListBean, BaseViewHolder> {

    private OnRouteClickListener listener;

    public ReserveFlightRouteAdapter(List<S2cHomeSearch.RouteListBean> data) {
        super(data);
        // bindRoute fills views only for types 1 and 0.
        addItemType(1, R.layout.item_related_trip_title);
        addItemType(0, R.layout.item_related_trip_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cHomeSearch.RouteListBean item) {
        bindRoute(helper, item);
    }

    protected void bindRoute(final BaseViewHolder helper, final S2cHomeSearch.RouteListBean route) {
        if(helper.getItemViewType() == 1){
            helper.setText(R.id.tv_routes_title, route.getTitle());
        }else if(helper.getItemViewType() == 0){
            // Loading through the application context ties the request to the app rather than to
            // an activity. The sky_gift_b image shows until the real image arrives.
            Glide.with(UmeSystem.getApp()).load(route.getImgUrl())
                    .placeholder(R.drawable.sky_gift_b).centerCrop().into((SelectableRoundedImageView)helper.getView
                    (R.id.iv_route_img));
            helper.setText(R.id.tv_dept, route.getDeptName());
            helper.setText(R.id.tv_dest, route.getDestName());
            // A round trip shows the round-trip arrow and both dates. A one-way trip shows the
            // single arrow and hides the return date with INVISIBLE, which keeps its space in the
            // layout.
            if(route.isRoundTrip()){
                helper.setImageResource(R.id.iv_sign, R.drawable.icon_arrow_round_trip);
                helper.setText(R.id.tv_dept_date, route.getDeptDate());
                helper.setText(R.id.tv_dest_date, route.getReturnDate());
                helper.setVisible(R.id.tv_dest_date, true);
            }else{
                helper.setImageResource(R.id.iv_sign, R.drawable.icon_arrow_right_single);
                helper.setText(R.id.tv_dept_date, route.getDeptDate());
                helper.setVisible(R.id.tv_dest_date, false);
            }
            helper.setText(R.id.tv_price, route.getPrice());
            helper.setText(R.id.tv_ticket_residue, route.getSeats());
            // The handler is attached only if a listener is already set when the card binds, so
            // setListener must be called before the data is shown for every card to respond.
            if(listener!=null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRouteClick(helper.itemView, route);
                    }
                });
            }
        }
    }

    public void setListener(OnRouteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the card's root view together with its route bean.
     */
    public interface OnRouteClickListener{
        void onRouteClick(View v, S2cHomeSearch.RouteListBean route);
    }
}
