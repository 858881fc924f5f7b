/*
 * Binds each flight search result into layout_item_ticket_result, with BaseQuickAdapter's convert
 * hook handing every row to bindTicketItem. That method fills in airport names, HH:mm times and a
 * price line, choosing the tax-inclusive totals when getIncludeTax is non-empty. It then shows or
 * hides each optional label depending on whether its text is empty. Last, it rebuilds the flow
 * layout of chips for flight numbers, plane types, a green shared-flight marker and the mix-info
 * tags. orEmpty keeps null fields in the joined texts from showing up as "null".
 */
package com.norsabex.android.msky.ticket.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.view.TicketItemDescFlowLayout;
import com.norsabex.android.msky.ticket.view.FlowItemView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TicketSearchListAdapter extends BaseQuickAdapter<MultFlightTicketInfoNew,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MultFlightTicketInfoNew item) {


        bindTicketItem(helper,item);
    }

    /**
     * 绑定机票列表的itemView
     * @param helper
     * @param item
     */
    protected void bindTicketItem(BaseViewHolder helper, MultFlightTicketInfoNew item) {
        // Airport name and terminal are joined with no separator; if either part is missing, it
        // simply drops out through orEmpty.
        helper.setText(R.id.tv_item_leave_airport, orEmpty(item.getDeptAirportName()) + orEmpty(item.getDeptTerminal()));
        helper.setText(R.id.tv_item_arrival_airport, orEmpty(item.getDestAirportName()) + orEmpty(item.getDestTerminal()));
        // Times arrive as strings and are parsed by CalendarUtil.parseDate3, then shown as hours
        // and minutes in the device locale.
        helper.setText(R.id.tv_item_leave_time, formatTime(item.getDeptTime()));
        helper.setText(R.id.tv_item_arrival_time, formatTime(item.getDestTime()));

        // strPriceSb collects the main price text; priceChlidSb builds the optional child-fare
        // line shown in tv_item_tax_price.
        StringBuilder strPriceSb = new StringBuilder();
        StringBuilder priceChlidSb = new StringBuilder();
        // An empty getIncludeTax selects the plain fares (getPrice, getChildPrice); a non-empty
        // one selects the totals (getTotalPrice, getChildTotalPrice).
        if (TextUtils.isEmpty(item.getIncludeTax())) {
            helper.setText(R.id.tv_sign, orEmpty(item.getPriceCurrencyDesc()));
            if (!TextUtils.isEmpty(item.getChildPrice())) {
                // Visibility is set in both branches because row views are recycled and may still
                // carry the state of an earlier item.
                helper.getView(R.id.tv_item_tax_price).setVisibility(View.VISIBLE);
                // With a currency description of "¥" and a child price of "500", the label reads
                // 儿童票：¥500.
                priceChlidSb.append("儿童票：").append(orEmpty(item.getPriceCurrencyDesc()));
                priceChlidSb.append(orEmpty(item.getChildPrice()));
                helper.setText(R.id.tv_item_tax_price, orEmpty(priceChlidSb.toString()));
            } else {
                helper.getView(R.id.tv_item_tax_price).setVisibility(View.GONE);
            }
            // A missing price shows as "--", and the price description, if any, is appended
            // directly after it.
            strPriceSb.append(orEmpty(TextUtils.isEmpty(item.getPrice()) ? "--" : item.getPrice())).append(orEmpty(item.getPriceDesc()));
        } else {
            helper.setText(R.id.tv_sign, orEmpty(item.getPriceCurrencyDesc()));

            if (!TextUtils.isEmpty(item.getChildTotalPrice())) {
                helper.getView(R.id.tv_item_tax_price).setVisibility(View.VISIBLE);
                priceChlidSb.append("儿童票：").append(orEmpty(item.getPriceCurrencyDesc()));
                priceChlidSb.append(orEmpty(item.getChildTotalPrice()));
                helper.setText(R.id.tv_item_tax_price, orEmpty(priceChlidSb.toString()));
            } else {
                // With no child total, the tax text from getIncludeTax fills the slot instead, so
                // in the tax-inclusive branch tv_item_tax_price is always visible.
                helper.setText(R.id.tv_item_tax_price, item.getIncludeTax());
                helper.getView(R.id.tv_item_tax_price).setVisibility(View.VISIBLE);
            }
            strPriceSb.append(orEmpty(TextUtils.isEmpty(item.getTotalPrice()) ? "--" : item.getTotalPrice())).append(orEmpty(item.getPriceDesc()));
        }

        helper.setText(R.id.tv_item_price, strPriceSb.toString());
        // Each optional label below follows the same rule: it is hidden when its text is empty and
        // otherwise shown with that text.
        if (TextUtils.isEmpty(item.getRemainTicket())) {
            helper.getView(R.id.tv_item_remain).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_remain).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_remain, item.getRemainTicket());
        }
        if (TextUtils.isEmpty(item.getIsReserve())) {
            helper.getView(R.id.tv_item_top).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_top).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_top, item.getIsReserve());
        }
        if (TextUtils.isEmpty(item.getTransferCityDesc())) {
            helper.getView(R.id.tv_item_transfer).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_transfer).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_transfer, item.getTransferCityDesc());
        }

        if (TextUtils.isEmpty(item.getTransferCity())) {
            helper.getView(R.id.tv_item_transfer_name).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_transfer_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_transfer_name, item.getTransferCity());
        }

        if (TextUtils.isEmpty(item.getSpanDayNum())) {
            helper.getView(R.id.tv_add_one_day).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_add_one_day).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_add_one_day, item.getSpanDayNum());
        }

        // In both branches the flight chips come first, then the plane-type chip, then one chip
        // per mix-info entry.
        TicketItemDescFlowLayout itemDescFlowLayout = helper.getView(R.id.flow_item_desc);
        // A null flight list hides the whole chip area and also skips the mix-info tags.
        if (item.getFlightTicketInfoList() != null) {
            // Old chips are cleared first; without this, a recycled row would keep the previous
            // item's chips and append to them.
            itemDescFlowLayout.removeAllViews();
            itemDescFlowLayout.setVisibility(View.VISIBLE);
            // More than two legs collapse into a summary built from the first leg only, with each
            // chip ending in "…等": company "AB" and number "123" give "AB123…等".
            if (item.getFlightTicketInfoList().size() > 2) {
                MultFlightTicketInfoNew.SearchTicketListInfo listInfo = item.getFlightTicketInfoList().get(0);
                FlowItemView flowItemView = new FlowItemView(itemDescFlowLayout.getContext(), String.format("%s%s…等", listInfo.getFlightCompany(), listInfo.getFlightNo()), listInfo.getAirlineIcon());
                StringBuilder typeStringBuilder = new StringBuilder();
                typeStringBuilder.append(listInfo.getPlaneTypeDesc());
                if (!TextUtils.isEmpty(listInfo.getPlaneType())) {
                    typeStringBuilder.append("(").append(listInfo.getPlaneType()).append(")");
                }
                FlowItemView flowItemView1 = new FlowItemView(itemDescFlowLayout.getContext(), String.format("%s…等", typeStringBuilder.toString()), null);
                itemDescFlowLayout.addView(flowItemView);
                if (!TextUtils.isEmpty(listInfo.getHasShare())) {//存在分享航班信息
                    FlowItemView view = new FlowItemView(itemDescFlowLayout.getContext(), listInfo.getHasShare(), null);
                    // The shared-flight chip is tinted #41B24E and sits between the flight chip
                    // and the plane-type chip.
                    view.setTextColor(Color.parseColor("#41B24E"));
                    itemDescFlowLayout.addView(view);
                }
                itemDescFlowLayout.addView(flowItemView1);
            } else {
                // Two or fewer legs get one chip each; a leg with share info uses the
                // four-argument FlowItemView constructor with true and is followed by its green
                // share chip.
                for (MultFlightTicketInfoNew.SearchTicketListInfo searchTicketListInfo : item.getFlightTicketInfoList()) {
                    if (!TextUtils.isEmpty(searchTicketListInfo.getHasShare())) {
                        FlowItemView view = new FlowItemView(itemDescFlowLayout.getContext(), String.format("%s%s", searchTicketListInfo.getFlightCompany(), searchTicketListInfo.getFlightNo()), searchTicketListInfo.getAirlineIcon(), true);
                        FlowItemView view1 = new FlowItemView(itemDescFlowLayout.getContext(), searchTicketListInfo.getHasShare(), null);
                        view1.setTextColor(Color.parseColor("#41B24E"));
                        itemDescFlowLayout.addView(view);
                        itemDescFlowLayout.addView(view1);
                    } else {
                        FlowItemView flowItemView = new FlowItemView(itemDescFlowLayout.getContext(), String.format("%s%s", searchTicketListInfo.getFlightCompany(), searchTicketListInfo.getFlightNo()), searchTicketListInfo.getAirlineIcon());
                        itemDescFlowLayout.addView(flowItemView);
                    }
                }


                // Plane types are joined with "/", each followed by its code in brackets when one
                // is present: types "A" and "B" with codes "320" and empty give "A(320)/B".
                StringBuilder typeStringBuilder = new StringBuilder();
                for (int i = 0; i < item.getFlightTicketInfoList().size(); i++) {
                    typeStringBuilder.append(item.getFlightTicketInfoList().get(i).getPlaneTypeDesc());
                    if (!TextUtils.isEmpty(item.getFlightTicketInfoList().get(i).getPlaneType())) {
                        typeStringBuilder.append("(").append(item.getFlightTicketInfoList().get(i).getPlaneType()).append(")");
                    }
                    // The separator is skipped after the last entry so the text does not end in
                    // "/".
                    if (i < item.getFlightTicketInfoList().size() - 1) {
                        typeStringBuilder.append("/");
                    }
                }
                FlowItemView flowItemView1 = new FlowItemView(itemDescFlowLayout.getContext(), typeStringBuilder.toString(), null);
                itemDescFlowLayout.addView(flowItemView1);
            }

            // Each mix-info entry becomes one chip, and only the last one uses the four-argument
            // constructor with true.
            for (int i = 0; i < item.getFlightMixInfoList().size(); i++) {
                if (i == item.getFlightMixInfoList().size() - 1) {
                    FlowItemView flowItemView1 = new FlowItemView(itemDescFlowLayout.getContext(), String.format("%s", item.getFlightMixInfoList().get(i)), null, true);
                    itemDescFlowLayout.addView(flowItemView1);
                } else {
                    FlowItemView flowItemView = new FlowItemView(itemDescFlowLayout.getContext(), String.format("%s", item.getFlightMixInfoList().get(i)), null);
                    itemDescFlowLayout.addView(flowItemView);
                }
            }

        } else {
            itemDescFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回小时：分钟的时间类型
     */

    private String formatTime(String originTime) {
        // The formatter is built on each call, so no formatter state is shared between binds.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(CalendarUtil.parseDate3(originTime));
    }


    /**
     * Rows use layout_item_ticket_result, and the given list is handed to BaseQuickAdapter as its
     * data.
     */
    public TicketSearchListAdapter(List<MultFlightTicketInfoNew> data) {
        super(R.layout.layout_item_ticket_result, data);
    }

    private String orEmpty(String s) {

        // TextUtils.isEmpty covers both null and "", so both come back as "".
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
