/*
 * Renders traffic records as four-column rows (date, city, kilometres, price) of a striped table,
 * using travel_proof_type_item. The item's itemType sets the text colour. applyRowBackground picks
 * the row background from its adapter position: white or grey by parity, then a top shape for the
 * first data row and a bottom shape for the last one, whose colour again follows parity.
 * TravelProofTypeTicketAdapter uses the same layout and the same background rules.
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
 * 功能说明：里程记录，车票记录
 */

public class TravelProofTypeCarServiceAdapter extends BaseQuickAdapter<S2cTravelProofType.TrafficListBean,
        BaseViewHolder> {

    /**
     * Used only to resolve colour resources.
     */
    private Context context;

    public TravelProofTypeCarServiceAdapter(Context context, List<S2cTravelProofType.TrafficListBean> data) {
        super(R.layout.travel_proof_type_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final S2cTravelProofType.TrafficListBean item) {
        if (item != null) {

            // itemType 为 1 时使用浅色文字
            if (item.getItemType() == 1) {
                // An itemType of 1 gives all four columns the lighter grey_99 text. Any other
                // value falls through to grey_33.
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

            helper.setText(R.id.tv_proof_item_1, item.getTrafficDate());
            helper.setText(R.id.tv_proof_item_2, item.getCityName());
            helper.setText(R.id.tv_proof_item_3, item.getKilometre());
            helper.setText(R.id.tv_proof_item_4, item.getPrice());

            // Runs on every bind, and each path sets a background, so a recycled row never keeps
            // the previous row's shape.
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
            // Even positions get white and odd positions get grey. The checks below may then
            // override this for the first or last row.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_white_shape);
        } else {
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_grey_shape);
        }

        // 首行使用顶部背景
        if (helper.getAdapterPosition() == getHeaderLayoutCount()) {
            // The first data row sits right after the headers. With one header it is position 1,
            // and it gets the grey top shape whatever its parity.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_grey_topshape);
        }
        // 末行使用底部背景
        if (helper.getAdapterPosition() == getItemCount() - getFooterLayoutCount() - 1
                && helper.getAdapterPosition() % 2 == 0) {
            // The last row is at itemCount - footers - 1. With 5 rows and no header or footer that
            // is position 4, which is even, so it gets the white bottom shape. With 4 rows it is
            // position 3, so the grey bottom shape is used. A single row at position 0 is both
            // first and last, and the bottom shape wins because it is set later.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_white_bottomshape);
        } else if (helper.getAdapterPosition() == getItemCount() - getFooterLayoutCount() - 1
                && helper.getAdapterPosition() % 2 != 0) {
            // An odd last row gets the grey bottom shape, which matches the grey stripe it would
            // otherwise have.
            helper.getView(R.id.ll_proof_item).setBackgroundResource(R.drawable.travel_proof_item_grey_bottomshape);

        }
    }
}
