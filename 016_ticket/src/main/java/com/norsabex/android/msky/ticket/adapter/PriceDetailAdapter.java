/*
 * Binds one price option per row of a RecyclerView, using the item_sale_platform layout. convert
 * hands each PriceDetail to bindPriceDetail, which reads the shared TicketSearchParams singleton
 * (child, infant, round trip) to decide which price rows and flight legs to show. Tapping book
 * copies that option's tickets and parsed prices into the same singleton before telling the
 * OnBookClickListener, so the listener can read the chosen option from TicketSearchParams.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.umeutils.NumberParser;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.s2c.S2cPriceDetail;
import com.norsabex.android.umeutils.CollectionUtils;

import java.util.List;

public class PriceDetailAdapter extends BaseQuickAdapter<S2cPriceDetail.PriceDetail, BaseViewHolder>{

    private Context context;
    /**
     * Optional; when null, a book tap still updates TicketSearchParams but notifies no one.
     */
    private OnBookClickListener bookClickListener;

    /**
     * BaseQuickAdapter calls this for every row it binds, recycled rows included, so each view
     * state must be set again on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, S2cPriceDetail.PriceDetail item) {
        bindPriceDetail(helper, item);
    }

    public PriceDetailAdapter(Context context, List<S2cPriceDetail.PriceDetail> list) {
        super(R.layout.item_sale_platform, list);
        this.context = context;
    }


    /**
     * A null detail skips all binding, so a recycled row would keep what the previous item left in
     * its views; for the same reason each branch below sets both the shown and the hidden case.
     */
    protected void bindPriceDetail(final BaseViewHolder holder, final S2cPriceDetail.PriceDetail detail) {
        if (detail != null) {
            holder.setText(R.id.tv_price_adult, "¥" + detail.getPrice());//机票销售价
            // In BaseQuickAdapter, setGone(id, true) makes the view visible and false makes it
            // GONE, so the adult label appears only when child or infant prices are also shown.
            if (TicketSearchParams.getInstance().hasInfant() || TicketSearchParams.getInstance().hasChild()) {
                holder.setGone(R.id.text_adult, true);
            } else {
                holder.setGone(R.id.text_adult, false);
            }
            if (TicketSearchParams.getInstance().hasChild()) {
                holder.setGone(R.id.rl_child, true);
                holder.setText(R.id.tv_price_child, "¥" + detail.getChildTotalPrice());
            } else {
                holder.setGone(R.id.rl_child, false);
            }
            if (TicketSearchParams.getInstance().hasInfant()) {
                holder.setGone(R.id.rl_baby, true);
                holder.setText(R.id.tv_price_baby, "¥" + detail.getInfantTotalPrice());
            } else {
                holder.setGone(R.id.rl_baby, false);
            }
            // When CollectionUtils reports a departure ticket, its cabin description and cabin
            // code are joined with no separator.
            if (!CollectionUtils.isEmpty(detail.getDepartureFlightTicket())) {
                holder.setGone(R.id.ll_go, true);
                holder.setText(R.id.tv_go_cabin, detail.getDepartureFlightTicket().getCabinDesc() + detail.getDepartureFlightTicket().getCabin());
                holder.getView(R.id.tv_go_refund).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRefundPage(detail.getRefundUrl());
                    }
                });
            } else {
                holder.setGone(R.id.ll_go, false);
            }

            // The return leg shows only for round-trip searches; a one-way search hides it even if
            // the option carries a return ticket.
            if (TicketSearchParams.getInstance().isRoundTrip()) {
                if (!CollectionUtils.isEmpty(detail.getReturnFlightTicket())) {
                    holder.setGone(R.id.ll_back, true);
                    holder.setText(R.id.tv_back_cabin, detail.getReturnFlightTicket().getCabinDesc() + detail.getReturnFlightTicket().getCabin());
                    holder.getView(R.id.tv_back_refund).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRefundPage(detail.getRefundUrl());
                        }
                    });
                } else {
                    holder.setGone(R.id.ll_back, false);
                }
            } else {
                holder.setGone(R.id.ll_back, false);
            }
            if (!TextUtils.isEmpty(detail.getSupportBuyTicketDesc())){
                holder.setGone(R.id.tv_support_desc, true);
                holder.setText(R.id.tv_support_desc, detail.getSupportBuyTicketDesc());
            }else {
                holder.setGone(R.id.tv_support_desc, false);
            }

            if (detail.getBuyTicket()){
                holder.getView(R.id.tv_book).setClickable(true);
                holder.setBackgroundColor(R.id.tv_book, context.getResources().getColor(R.color.orange_buy_ticket));
            }else {
                holder.getView(R.id.tv_book).setClickable(false);
                holder.setBackgroundColor(R.id.tv_book, context.getResources().getColor(R.color.gray_d1));
            }

            // The listener is attached on every bind, even for options that cannot be bought; the
            // clickable flag set afterwards decides whether taps reach it.
            holder.getView(R.id.tv_book).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In a one-way search the stored return ticket is left as it was.
                    if (TicketSearchParams.getInstance().isRoundTrip()) {
                        TicketSearchParams.getInstance().setReturnTicket(detail.getReturnFlightTicket());
                    }
                    TicketSearchParams.getInstance().setDepartureTicket(detail.getDepartureFlightTicket());
                    // Each price string is parsed with NumberParser, passing 0 as the default, and
                    // stored before the listener runs, so the listener sees the new values.
                    TicketSearchParams.getInstance().setAdultPrice(NumberParser.parseInt(detail.getPrice(), 0));
                    TicketSearchParams.getInstance().setChildPrice(NumberParser.parseInt(detail.getChildTotalPrice(), 0));
                    TicketSearchParams.getInstance().setInfantPrice(NumberParser.parseInt(detail.getInfantTotalPrice(), 0));

                    if (bookClickListener != null) {
                        // Read at tap time, so the position reflects moves since binding and can
                        // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                        bookClickListener.onBookClick(v, holder.getAdapterPosition());
                    }
                }
            });
            // setOnClickListener makes the view clickable again, so restore the state chosen above
            holder.getView(R.id.tv_book).setClickable(detail.getBuyTicket());
        }
    }


    public void setBookClickListener(OnBookClickListener listener) {
        this.bookClickListener = listener;
    }

    /**
     * Starts WebViewActivity with the URL under the extra key "url"; both legs' refund links pass
     * this option's single refundUrl.
     */
    private void openRefundPage(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Called after the chosen option has been written to TicketSearchParams, with the tapped view
     * and the row's adapter position.
     */
    public interface OnBookClickListener {
        void onBookClick(View view, int itemPosition);
    }

}
