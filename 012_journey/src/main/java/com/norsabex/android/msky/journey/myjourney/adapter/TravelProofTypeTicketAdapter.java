/*
 * Shows travel-proof tickets grouped by flight, as four-column rows of date, flight number,
 * departure and destination, using travel_proof_type_item. The item's itemType picks light or dark
 * text. applyRowBackground then sets a striped background from the adapter position, with special
 * top and bottom shapes for the first and last data rows. TravelProofTypeCarServiceAdapter uses
 * the same styling.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.norsabex.android.msky.journey.R;

import java.util.List;

/**
 * 功能说明
 * 航旅凭证-航旅凭证的列表展示（按航班）的适配器类
 */

public class TravelProofTypeTicketAdapter extends BaseQuickAdapter<S2cTravelProofType.TicketListBean, BaseViewHolder> {

    /**
     * Needed only so ContextCompat can resolve colour resources.
     */
    private Context context;

    public TravelProofTypeTicketAdapter(Context context, List<S2cTravelProofType.TicketListBean> data) {
        super(R.layout.travel_proof_type_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final S2cTravelProofType.TicketListBean item) {
        if (item != null) {

            // itemType 为 1 时使用浅色文字
            if (item.getItemType() == 1) {
                // itemType 1 makes every column grey_99. Every other value uses grey_33 in the
                // else branch.
                helper.setTextColor(R.id.tv_proof_item_1, ContextCompat.getColor(context, R.color.grey_99));
                helper.setTextColor(R.id.tv_proof_item_2, ContextCompat.getColor(context, R.color.grey_99));
                helper.setTextColor(R.id.tv_proof_item_3, ContextCompat.getColor(context, R.color.grey_99));
                helper.setTextColor(R.id.tv_proof_item_4, ContextCompat.getColor(context, R.color.grey_99));
            } else {
                helper.setTextColor(R.id.tv_proof_item_1, ContextCompat.getColor(context, R.color.grey_33));
                helper.setTextColor(R.id.tv_proof_item_2, ContextCompat.getColor(context, R.color.grey_33));
                helper.setTextColor(R.id.tv_proof_item_3, ContextCompat.getColor(context, R.color.grey_33));
                helper.setTextColor(R.id.tv_proof_item_4, ContextCompat.getColor(context, R.color.grey_33));
            }

            helper.setText(R.id.tv_proof_item_1, item.getFlightDate());
            helper.setText(R.id.tv_proof_item_2, item.getFlightNo());
            helper.setText(R.id.tv_proof_item_3, item.getDept());
            helper.setText(R.id.tv_proof_item_4, item.getDest());

            // Called on every bind so recycled rows lose any top or bottom shape left from the row
            // they showed before.
            applyRowBackground(helper);
        }
    }

    /**
     * 设置每行的背景
     *
     * @param helper
     */
    private void applyRowBackground(BaseViewHolder helper) {
        // 交替灰白背景
        if (helper.getAdapterPosition() % 2 == 0) {
            // Striping by parity: even adapter positions are white, odd ones grey.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_white_shape);
        } else {
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_grey_shape);
        }

        // 首行使用顶部背景
        if (helper.getAdapterPosition() == getHeaderLayoutCount()) {
            // The first data row's position equals the header count, for example 0 with no header,
            // and it takes the grey top shape.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_grey_topshape);
        }
        // 末行使用底部背景
        if (helper.getAdapterPosition() == getItemCount() - getFooterLayoutCount() - 1
                && helper.getAdapterPosition() % 2 == 0) {
            // Last row index = itemCount - footers - 1. For 3 rows and no footer that is position
            // 2, which is even, so the white bottom shape is used. A lone row at position 0 ends
            // up with this bottom shape rather than the top one.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_white_bottomshape);
        } else if (helper.getAdapterPosition() == getItemCount() - getFooterLayoutCount() - 1
                && helper.getAdapterPosition() % 2 != 0) {
            // An odd last index, for example position 1 of 2 rows, gets the grey bottom shape.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_grey_bottomshape);

        }
    }
}
