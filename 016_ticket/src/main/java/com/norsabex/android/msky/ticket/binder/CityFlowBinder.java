/*
 * Shows a flight's descriptive tags as chips in a CenterFlowLayout and reports row taps.
 * createHolder inflates the row and stores the view's Context in a field. bindViewHolder uses that
 * context to build one FlowDescView per tag, so binding depends on a holder having been created
 * first. The tag row is rebuilt from scratch on every bind, and taps go to the listener set
 * through setListener.
 */
package com.norsabex.android.msky.ticket.binder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.view.CenterFlowLayout;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.CityFlowEntity;
import com.norsabex.android.msky.ticket.view.FlowDescView;

public class CityFlowBinder extends ItemViewBinder<CityFlowEntity, CityFlowBinder.FlowViewHolder> {

    /**
     * Overwritten by every createHolder call, so all holders share the context of the most
     * recently inflated row.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindViewHolder((FlowViewHolder) viewHolder, (CityFlowEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected FlowViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_journey_item_tags_block, parent, false);
        context = root.getContext();
        return new FlowViewHolder(root);
    }

    protected void bindViewHolder(@NonNull FlowViewHolder viewHolder, final CityFlowEntity entity) {
        // Recycled holders still carry the previous flight's chips, and clearing first keeps them
        // from piling up.
        viewHolder.flowLayout.removeAllViews();
        // The first chip is always added: company and flight number run together with no
        // separator, so company "X" and number "123" give "X123".
        FlowDescView company = new FlowDescView(context, String.format("%s%s", entity.getFlightCompany(), entity.getFlightNo()));
        viewHolder.flowLayout.addView(company);
        String planeDesc = entity.getPlaneTypeDesc();
        if (!TextUtils.isEmpty(planeDesc)) {
            FlowDescView plane = new FlowDescView(context, planeDesc);
            viewHolder.flowLayout.addView(plane);
        }

        // The optional tags are added in a fixed order (plane type, on-time rate, meal), and each
        // is skipped when null or empty.
        if (!TextUtils.isEmpty(entity.getOntimeRate())) {
            FlowDescView ontime = new FlowDescView(context, entity.getOntimeRate());
            viewHolder.flowLayout.addView(ontime);
        }

        if (!TextUtils.isEmpty(entity.getMealDesc())) {
            FlowDescView meter = new FlowDescView(context, entity.getMealDesc());
            viewHolder.flowLayout.addView(meter);
        }

        // Any non-empty hasShare value marks a shared flight. Its chip prefixes the operating
        // carrier and that carrier's number, and is drawn in a fully opaque blue given in ARGB
        // form.
        if (!TextUtils.isEmpty(entity.getHasShare())) {
            FlowDescView host = new FlowDescView(context, String.format("实际承运 %s%s", entity.getHostAirline(), entity.getHostNo()));
            host.setTextColor(Color.parseColor("#FF479DFC"));
            viewHolder.flowLayout.addView(host);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onFlowClick(entity);
                }
            }
        });
    }

    static class FlowViewHolder extends RecyclerView.ViewHolder {
        CenterFlowLayout flowLayout;

        FlowViewHolder(View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.fl_ticket_desc);
        }
    }

    private OnFlowClickListener listener;

    public void setListener(OnFlowClickListener listener) {
        this.listener = listener;
    }

    public interface OnFlowClickListener {
        void onFlowClick(CityFlowEntity entity);
    }

}
