/*
 * Renders one sale-platform row of the ticket results list. A RecyclerView holder is inflated from
 * item_sale_platform, and bindHolder fills in the adult, child and infant prices, the cabin and
 * refund-rule lines, the remaining-ticket text and the book button from the entity's
 * PriceDetailInfo. Which price rows appear depends on two flags read from the TicketSearchState
 * singleton on every bind. Each refund-rule line is a TicketSaleDescView whose click passes
 * through refundClickListener into openWebPage, which starts WebViewActivity with the URL. Book
 * clicks go to the listener registered through setItemClickListener, and the context captured in
 * inflateHolder must exist before any bind or refund click uses it.
 */
package com.norsabex.android.msky.ticket.binder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.PriceDetailInfo;
import com.norsabex.android.msky.ticket.entity.SalableTicketEntity;
import com.norsabex.android.msky.ticket.entity.TicketPriceDetail;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.view.TicketSaleDescView;
import com.norsabex.android.umeutils.CollectionUtils;

import java.util.List;

public class SalePlatformBinder extends ItemViewBinder<SalableTicketEntity, SalePlatformBinder.SalePlatformHolder> {

    /**
     * Taken from the most recently inflated item view and null until inflateHolder has run once;
     * bindHolder needs it to build description views, and openWebPage needs it to start an
     * activity.
     */
    private Context context;
    /**
     * Optional; while it is null, book clicks do nothing.
     */
    private ItemClickListener itemClickListener;
    /**
     * One shared instance is given to every TicketSaleDescView this binder creates, so every
     * refund click ends in openWebPage.
     */
    private TicketSaleDescView.RefundClickListener refundClickListener = new TicketSaleDescView.RefundClickListener() {
        @Override
        public void onRefundClick(String url) {
            openWebPage(url);
        }
    };

    /**
     * The framework passes an untyped holder and item, and these casts rely on this binder being
     * registered only for SalableTicketEntity items with holders made by inflateHolder.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((SalePlatformHolder) holder, (SalableTicketEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected SalePlatformHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_sale_platform, parent, false);
        context = view.getContext();
        return new SalePlatformHolder(view);
    }

    /**
     * When the entity has no PriceDetailInfo, nothing is touched, so a recycled holder keeps
     * whatever the previous item bound into it, including its book click listener.
     */
    protected void bindHolder(final SalePlatformHolder holder, SalableTicketEntity item) {
        PriceDetailInfo info = item.getInfo();
        if (info != null) {
            holder.adultPrice.setText(info.getPrice());
            // The adult label is hidden only when both search-state flags are false; either flag
            // alone makes it visible.
            if (!TicketSearchState.getInstance().isHiddenShared() && !TicketSearchState.getInstance().isTaxIncluded()) {
                holder.adultLabel.setVisibility(View.GONE);
            } else {
                holder.adultLabel.setVisibility(View.VISIBLE);
            }
            // The child row follows isTaxIncluded and the infant row follows isHiddenShared, each
            // on its own, so any combination of the two rows can appear.
            if (TicketSearchState.getInstance().isTaxIncluded()) {
                holder.childLayout.setVisibility(View.VISIBLE);
                holder.childPrice.setText(info.getChildTotalPrice());
            } else {
                holder.childLayout.setVisibility(View.GONE);
            }
            if (TicketSearchState.getInstance().isHiddenShared()) {
                holder.babyLayout.setVisibility(View.VISIBLE);
                holder.babyPrice.setText(info.getInfantTotalPrice());
            } else {
                holder.babyLayout.setVisibility(View.GONE);
            }
            // The remaining-ticket check further down sets supportDescText's visibility again on
            // every bind, so that later branch decides whether the view shows.
            if (!TextUtils.isEmpty(info.getSupportBuyTicketDesc())) {
                holder.supportDescText.setVisibility(View.GONE);
                holder.supportDescText.setText(info.getSupportBuyTicketDesc());
            } else {
                holder.supportDescText.setVisibility(View.VISIBLE);
            }
            // Holders are recycled, so description views added for an earlier item are cleared
            // first; without this, lines from earlier bindings would pile up.
            holder.detailLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(info.getDepartureTicketPriceDetail())) {
                List<TicketPriceDetail> departureTicketPriceDetail = info.getDepartureTicketPriceDetail();
                if (departureTicketPriceDetail != null) {
                    // When a return leg also exists, all departure cabins collapse into one line,
                    // e.g. cabins A and B give "去程： A、B 退改签", and only the first entry's refund
                    // URL is attached.
                    if (!CollectionUtils.isEmpty(info.getReturnTicketPriceDetail())) {
                        StringBuilder detailString = new StringBuilder();
                        detailString.append("去程： ");
                        for (int i = 0; i < departureTicketPriceDetail.size(); i++) {
                            detailString.append(departureTicketPriceDetail.get(i).getCabinDisDesc());
                            if (i != departureTicketPriceDetail.size() - 1) {
                                detailString.append("、");
                            }
                        }
                        detailString.append(" 退改签");
                        TicketSaleDescView departureTicketDescView = new TicketSaleDescView(context, detailString.toString(), departureTicketPriceDetail.get(0).getRefundUrl());
                        departureTicketDescView.setOnRefundClickListener(refundClickListener);
                        holder.detailLayout.addView(departureTicketDescView);
                    } else {
                        // A one-way trip with a single segment gets just the cabin text plus " 退改签
                        // ", with no leg prefix.
                        if (departureTicketPriceDetail.size() == 1) {
                            TicketSaleDescView departureTicketDescView = new TicketSaleDescView(context, departureTicketPriceDetail.get(0).getCabinDisDesc() + " 退改签 ", departureTicketPriceDetail.get(0).getRefundUrl());
                            departureTicketDescView.setOnRefundClickListener(refundClickListener);
                            holder.detailLayout.addView(departureTicketDescView);
                        } else {
                            // Several segments with no return leg get one line each, numbered from
                            // 1, e.g. three segments give "第1程： A 退改签" through "第3程： C 退改签", each
                            // with its own refund URL.
                            for (int i = 0; i < departureTicketPriceDetail.size(); i++) {
                                TicketSaleDescView departureTicketDescView = new TicketSaleDescView(context, "第" + (i + 1) + "程： " + departureTicketPriceDetail.get(i).getCabinDisDesc() + " 退改签", departureTicketPriceDetail.get(i).getRefundUrl());
                                departureTicketDescView.setOnRefundClickListener(refundClickListener);
                                holder.detailLayout.addView(departureTicketDescView);
                            }
                        }
                    }
                }
            }
            // Return segments are always joined into one line separated by spaces rather than 、,
            // e.g. "返程： A B 退改签", using the first segment's refund URL.
            if (!CollectionUtils.isEmpty(info.getReturnTicketPriceDetail())) {
                List<TicketPriceDetail> returnTicketPriceDetail = info.getReturnTicketPriceDetail();
                if (returnTicketPriceDetail != null) {
                    StringBuilder detailString = new StringBuilder();
                    detailString.append("返程： ");
                    for (int i = 0; i < returnTicketPriceDetail.size(); i++) {
                        detailString.append(returnTicketPriceDetail.get(i).getCabinDisDesc());
                        if (i != returnTicketPriceDetail.size() - 1) {
                            detailString.append(" ");
                        }
                    }
                    detailString.append(" 退改签");
                    TicketSaleDescView returnTicketDescView = new TicketSaleDescView(context, detailString.toString(), returnTicketPriceDetail.get(0).getRefundUrl());
                    returnTicketDescView.setOnRefundClickListener(refundClickListener);
                    holder.detailLayout.addView(returnTicketDescView);
                }
            }
            // Non-empty remaining-ticket text is shown in supportDescText; otherwise the view is
            // hidden.
            if (!TextUtils.isEmpty(info.getRemainTicket())) {
                holder.supportDescText.setVisibility(View.VISIBLE);
                holder.supportDescText.setText(info.getRemainTicket());
            } else {
                holder.supportDescText.setVisibility(View.GONE);
            }
            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is read at click time rather than at bind time, so it
                        // reflects the row's current layout position even if items moved after
                        // binding.
                        itemClickListener.onItemClick(view, holder.getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Can be set at any time, because each click reads the field instead of capturing the listener
     * at bind.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Uses the context captured in inflateHolder; the web page receives the link under the "url"
     * extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Looks up the row's child views once per inflation, so binds reuse these references instead
     * of searching the view tree again.
     */
    static class SalePlatformHolder extends RecyclerView.ViewHolder {
        private TextView adultPrice, adultLabel, childPrice, babyPrice, supportDescText;
        private TextView bookButton;
        private RelativeLayout childLayout, babyLayout;
        private LinearLayout detailLayout;

        SalePlatformHolder(View itemView) {
            super(itemView);
            adultPrice = itemView.findViewById(R.id.tv_price_adult);
            adultLabel = itemView.findViewById(R.id.text_adult);
            childPrice = itemView.findViewById(R.id.tv_price_child);
            babyPrice = itemView.findViewById(R.id.tv_price_baby);
            supportDescText = itemView.findViewById(R.id.tv_support_desc);
            bookButton = itemView.findViewById(R.id.tv_book);
            childLayout = itemView.findViewById(R.id.rl_child);
            babyLayout = itemView.findViewById(R.id.rl_baby);
            detailLayout = itemView.findViewById(R.id.ll_detail);
        }
    }
}
