/*
 * Fills a price row from the entity's PriceDetailInfo: price text ("--" when empty), currency
 * text, a stack of cabin-detail TextViews created at bind time, and an optional remaining-ticket
 * line. The detail lines depend on which legs exist. With both departure and return lists, each
 * leg gets one labelled line. With departure only, a single entry gets one bare line, and several
 * entries get one numbered line each. When the info is null, nothing in the row is updated.
 */
package com.norsabex.android.msky.ticket.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.PriceDetailInfo;
import com.norsabex.android.msky.ticket.entity.RemainTicketEntity;
import com.norsabex.android.msky.ticket.entity.TicketPriceDetail;
import com.norsabex.android.umeutils.CollectionUtils;

import java.util.List;
import java.util.Locale;

public class RemainTicketBinder extends ItemViewBinder<RemainTicketEntity, RemainTicketBinder.ViewHolder> {

    /**
     * Captured from the inflated view and used during bind to create the detail TextViews.
     */
    private Context context;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.item_remain_layout, group, false);
        context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RemainTicketEntity entity) {
        PriceDetailInfo priceDetailInfo = entity.getInfo();
        if (priceDetailInfo != null) {
            // A null or empty price shows "--" instead of blank text.
            String showprice = TextUtils.isEmpty(priceDetailInfo.getPrice()) ? "--" : priceDetailInfo.getPrice();
            holder.priceView.setText(showprice);

            String currency = priceDetailInfo.getPriceCurrencyDesc();
            holder.signView.setText(currency);

            // Clears lines added by earlier binds of this recycled holder; without it, lines would
            // pile up.
            holder.detailLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(priceDetailInfo.getDepartureTicketPriceDetail())) {
                List<TicketPriceDetail> detailList = priceDetailInfo.getDepartureTicketPriceDetail();
                if (detailList != null) {
                    // A return list is present, so all departure entries are joined on one line
                    // with single spaces after the outbound label. For example, entries A and B
                    // give "去程： A B".
                    if (!CollectionUtils.isEmpty(priceDetailInfo.getReturnTicketPriceDetail())) {
                        StringBuilder text = new StringBuilder();
                        text.append("去程： ");
                        for (int i = 0; i < detailList.size(); i++) {
                            text.append(detailList.get(i).getCabinDisDesc());
                            if (i != detailList.size() - 1) {
                                text.append(" ");
                            }
                        }
                        TextView goDetailView = new TextView(context);
                        goDetailView.setText(text.toString());
                        holder.detailLayout.addView(goDetailView);

                    } else {
                        // Departure only: a single entry is shown without a label.
                        if (detailList.size() == 1) {
                            String value = detailList.get(0).getCabinDisDesc();
                            TextView goDetailView = new TextView(context);
                            goDetailView.setText(value);
                            holder.detailLayout.addView(goDetailView);

                        } else {
                            for (int i = 0; i < detailList.size(); i++) {
                                // One line per entry, numbered from 1; the second entry gives
                                // "第2程： " followed by its text. The locale is fixed, so number
                                // formatting does not follow the device setting.
                                String value = String.format(Locale.CHINA, "第%d程： %s", i + 1, detailList.get(i).getCabinDisDesc());
                                TextView goDetailView = new TextView(context);
                                goDetailView.setText(value);
                                holder.detailLayout.addView(goDetailView);
                            }
                        }
                    }
                }
            }

            // The return leg always gets its own labelled line after any departure line. With both
            // legs present, the layout ends up with exactly two detail lines.
            if (!CollectionUtils.isEmpty(priceDetailInfo.getReturnTicketPriceDetail())) {
                List<TicketPriceDetail> detailList = priceDetailInfo.getReturnTicketPriceDetail();
                if (detailList != null) {
                    StringBuilder text = new StringBuilder();
                    text.append("返程： ");
                    for (int i = 0; i < detailList.size(); i++) {
                        text.append(detailList.get(i).getCabinDisDesc());
                        if (i != detailList.size() - 1) {
                            text.append(" ");
                        }
                    }
                    TextView backDetailView = new TextView(context);
                    backDetailView.setText(text.toString());
                    holder.detailLayout.addView(backDetailView);
                }
            }

            // The view is set visible or GONE on every bind because holders are recycled; GONE
            // frees its space.
            if (!TextUtils.isEmpty(priceDetailInfo.getRemainTicket())) {
                holder.remainView.setVisibility(View.VISIBLE);
                holder.remainView.setText(priceDetailInfo.getRemainTicket());
            } else {
                holder.remainView.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView priceView, signView, remainView;
        /**
         * Container whose children are rebuilt on each bind.
         */
        private LinearLayout detailLayout;

        ViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            signView = itemView.findViewById(R.id.tv_sign);
            remainView = itemView.findViewById(R.id.tv_remain_desc);
            detailLayout = itemView.findViewById(R.id.ll_detail);
        }
    }

}
