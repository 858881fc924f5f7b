/*
 * Binds the filter popup list, where item type 1 rows are group titles and type 0 rows are
 * selectable options. Option rows switch background, text color and status icon visibility
 * according to the entity's clicked flag.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.TravelProofListFilterEntity;
import com.norsabex.android.msky.journey.R;

import java.util.List;

/**
 * 过滤弹出框的内容。
 */
public class TravelProofListFilterAdapter extends BaseMultiItemQuickAdapter<TravelProofListFilterEntity, BaseViewHolder> {

    /**
     * Used only to resolve the text colors for option rows.
     */
    Context context;

    public TravelProofListFilterAdapter(Context context, List<TravelProofListFilterEntity> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.travelproof_filter_item_title);
        addItemType(0, R.layout.travelproof_filter_item_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelProofListFilterEntity item) {
        bindItem(helper, item);
    }

    /**
     * Any view type other than 0 or 1 is left unbound.
     */
    protected void bindItem(BaseViewHolder holder, TravelProofListFilterEntity travelProofListFilterEntity) {

        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.tv_title, travelProofListFilterEntity.getOptionName());
        } else if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_content, travelProofListFilterEntity.getOptionName());

            // The clicked branch uses the selected background and green text, the other the
            // default background and grey_66; both set the same three properties so recycled rows
            // show the right state.
            if (travelProofListFilterEntity.isClicked()) {
                holder.setBackgroundRes(R.id.fl_filter_item, R.drawable.triplist_filter_item_selected);
                holder.setTextColor(R.id.tv_content,
                    context.getResources().getColor(R.color.home_bottom_text_green));

                holder.setGone(R.id.iv_selected_status, true);

            } else {
                holder.setBackgroundRes(R.id.fl_filter_item, R.drawable.triplist_filter_item_default);
                holder.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.grey_66));

                holder.setGone(R.id.iv_selected_status, false);
            }
        }
    }
}
