/*
 * Drives a route-map filter panel that mixes title rows (view type 1) and option rows (view type
 * 0). Title rows show an expand/collapse toggle, and the toggle view's tag holds its current
 * state. A click flips that tag and passes the option type and the new state to the listener.
 * Option rows only reflect each item's clicked flag through their background, text color and
 * selected-status icon.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.norsabex.android.msky.journey.R;

import java.util.List;

public class RouteMapMultipleFilterAdapter
    extends BaseMultiItemQuickAdapter<S2cHomeTripList.ConditionList.OptionList, BaseViewHolder> {

    public interface OnFilterClickListener {
        /**
         * Receives the clicked title row's option type and its new flex status: 1 after toggling
         * from 0, and 0 otherwise.
         */
        void onFilterChanged(String optionType, int flexStatus);
    }

    OnFilterClickListener listener;

    /**
     * Used only to resolve the color resources for option text.
     */
    Context context;

    public RouteMapMultipleFilterAdapter(Context context,List<S2cHomeTripList.ConditionList.OptionList> data,
            OnFilterClickListener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
        // Each item must report type 1 or 0 to match one of these two layouts.
        addItemType(1, R.layout.routemap_filter_item_title);
        addItemType(0, R.layout.routemap_filter_item_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cHomeTripList.ConditionList.OptionList item) {
        convertOption(helper,item);
    }

    protected void convertOption(BaseViewHolder helper, S2cHomeTripList.ConditionList.OptionList item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getOptionName());
            // 处理展开收起
            if (item.isFlexVisible()){
                (helper.getView(R.id.ll_flex)).setVisibility(View.VISIBLE);
            }else{
                (helper.getView(R.id.ll_flex)).setVisibility(View.GONE);
            }
            // Status 0 shows the expand label with a down arrow, and any other value shows the
            // collapse label with an up arrow.
            if (item.getFlexStatus() == 0){
                helper.setText(R.id.tv_flex_desc,"展开");
                helper.setImageResource(R.id.iv_flex_icon,R.drawable.filter_arrow_white_down);
            }else{
                helper.setText(R.id.tv_flex_desc,"收起");
                helper.setImageResource(R.id.iv_flex_icon,R.drawable.filter_arrow_white_up);
            }
            // The tag carries the status into the click handler, which casts it back to int.
            helper.getView(R.id.ll_flex).setTag(item.getFlexStatus());
            bindClickListener(helper.getView(R.id.ll_flex), item);
        } else if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_content, item.getOptionName());
            if(item.isClicked()){
                helper.setBackgroundRes(R.id.fl_filter_item,R.drawable.routemap_filter_item_selected);
                helper.setTextColor(R.id.tv_content,context.getResources().getColor(R.color.route_map_filter_blue));
                // setGone(true) makes the selected-status icon visible, and false hides it.
                helper.setGone(R.id.iv_selected_status,true);
            }else{
                helper.setBackgroundRes(R.id.fl_filter_item,R.drawable.routemap_filter_item_default);
                helper.setTextColor(R.id.tv_content,context.getResources().getColor(R.color.white));
                helper.setGone(R.id.iv_selected_status,false);
            }

        }
    }


    private void bindClickListener(View view, final S2cHomeTripList.ConditionList.OptionList option) {
        view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 0 becomes 1 and any other value becomes 0, so a row bound with status 2
                    // reports 0 on its first click.
                    if((int)v.getTag() == 0){
                        v.setTag(1);
                    }else{
                        v.setTag(0);
                    }
                    listener.onFilterChanged(option.getOptionType(),(int)v.getTag());
                }
        });
    }
}
