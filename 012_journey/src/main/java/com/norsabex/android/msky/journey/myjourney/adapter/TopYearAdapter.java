/*
 * Shows a list of year chips where at most one, the one whose string equals selectedYear, is drawn
 * in the highlighted style. Calling setSelectedYear rebinds every row so the old highlight is
 * cleared and the new one drawn.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.journey.R;

import java.util.List;

public class TopYearAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Compared by exact string equality with each item, so "all" selects the "全部" chip and a null
     * value highlights none.
     */
    private String selectedYear;

    public TopYearAdapter(List<String> data) {
        super(R.layout.layout_item_year, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        renderYear(helper, item);
    }

    /**
     * The special item "all" shows "全部"; any other string gets "年" appended, e.g. "2019" becomes
     * "2019年".
     */
    protected void renderYear(BaseViewHolder holder, String s) {
        if ("all".equals(s)) {
            holder.setText(R.id.tv_item_year, "全部");
        } else {
            holder.setText(R.id.tv_item_year, s + "年");
        }
        // Both branches set color, background and typeface, so a recycled view never keeps the
        // highlight from another row.
        if (s.equals(selectedYear)) {
            holder.setTextColor(R.id.tv_item_year, holder.itemView.getResources().getColor(R.color.home_bottom_text_green));
            holder.setBackgroundRes(R.id.tv_item_year, R.drawable.item_year_bg_shape);
            ((TextView) holder.getView(R.id.tv_item_year)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.setTextColor(R.id.tv_item_year, holder.itemView.getResources().getColor(R.color.grey_66));
            holder.setBackgroundColor(R.id.tv_item_year, holder.itemView.getResources().getColor(R.color.transparent));
            ((TextView) holder.getView(R.id.tv_item_year)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
        // Rebinds all rows rather than the two that changed, since the previously selected
        // position is not tracked.
        notifyDataSetChanged();
    }
}
