/*
 * Renders a flat list of filter entries in two row kinds. Type 1 rows are section titles with an
 * expand/collapse control, and type 0 rows are selectable options styled by their clicked flag.
 * Tapping a title's control flips a 0/1 status held in the view's tag and passes the entry's type
 * and the new status to the listener, which is expected to rebuild the data. The adapter itself
 * never changes visibility or selection.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.norsabex.android.msky.homepage.R;

import java.util.List;

public class TripListMultipleFilterAdapter extends BaseMultiItemQuickAdapter<S2cHomeTripList.ConditionList.OptionList, BaseViewHolder> {

    Context context;
    OnFilterChangeListener listener;

    public TripListMultipleFilterAdapter(Context context, List<S2cHomeTripList.ConditionList.OptionList> data, OnFilterChangeListener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
        // These view-type numbers must match what each item's getItemType returns: 1 picks the
        // title layout and 0 the option layout.
        addItemType(1, R.layout.triplist_filter_item_title);
        addItemType(0, R.layout.triplist_filter_item_content);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, S2cHomeTripList.ConditionList.OptionList o) {
        bindOptionView(baseViewHolder, o);
    }

    protected void bindOptionView(BaseViewHolder helper, final S2cHomeTripList.ConditionList.OptionList item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getOptionName());

            if (item.isFlexVisible()) {
                helper.getView(R.id.ll_flex).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_flex).setVisibility(View.GONE);
            }

            // Status 0 shows the control as "expand" with a down arrow; any other value shows
            // "collapse" with an up arrow.
            if (item.getFlexStatus() == 0) {
                helper.setText(R.id.tv_flex_desc, "展开");
                helper.setImageResource(R.id.iv_flex_icon, R.drawable.filter_arrow_down);
            } else {
                helper.setText(R.id.tv_flex_desc, "收起");
                helper.setImageResource(R.id.iv_flex_icon, R.drawable.filter_arrow_up);
            }
            // The tag carries the current status into the click handler, where it is toggled. It
            // is set again on every bind, so a recycled view does not keep another row's status.
            helper.getView(R.id.ll_flex).setTag(item.getFlexStatus());
            bindFlexToggle(helper.getView(R.id.ll_flex), item);
        } else if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_content, item.getOptionName());

            // Selected options get the selected background, green text and the status icon flag
            // set to true. Unselected ones get the default background, grey text and false.
            if (item.isClicked()) {
                helper.setBackgroundRes(R.id.fl_filter_item, R.drawable.triplist_filter_item_selected);
                helper.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.home_bottom_text_green));
                helper.setGone(R.id.iv_selected_status, true);
            } else {
                helper.setBackgroundRes(R.id.fl_filter_item, R.drawable.triplist_filter_item_default);
                helper.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.grey_66));
                helper.setGone(R.id.iv_selected_status, false);
            }
        }

    }

    private void bindFlexToggle(View view, final S2cHomeTripList.ConditionList.OptionList option) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换标签中的展开状态
                if (((Integer)(view.getTag())).intValue() == 0) {
                    view.setTag(1);
                } else {
                    view.setTag(0);
                }

                // Sends the title's option type, which TripListFilterPopup fills with the
                // section's condition type, so the listener can find which section to expand or
                // collapse.
                listener.onFilterChanged(option.getOptionType(), ((Integer)(view.getTag())).intValue());
            }
        });
    }

    /**
     * Receives a section's type and its new expand status: 1 for expanded, 0 for collapsed.
     */
    public interface OnFilterChangeListener {
        void onFilterChanged(String type, int status);
    }
}
