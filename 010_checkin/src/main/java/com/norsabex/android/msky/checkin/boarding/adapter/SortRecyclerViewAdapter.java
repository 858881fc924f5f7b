/*
 * Binds an alphabetically grouped list such as countries or regions and shows a letter header
 * above the first item of each group. It also implements SectionIndexer, where a section number is
 * the character code of an item's first sort letter. bindSortItem finds the item's section and
 * shows the header only when the item is the first position in that section; the area code with a
 * leading "+" is shown only when requested at construction.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.SortModel;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class SortRecyclerViewAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> implements SectionIndexer {

    private List<SortModel> models;
    private boolean showAreaCode;

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        bindSortItem(helper, item);
    }

    public SortRecyclerViewAdapter(Context ctx, List<SortModel> dataList, boolean show) {
        super(R.layout.sort_item_layout, dataList);
        // The same list is kept for the section lookups so they match the displayed items; every
        // item's sort letters must be non-empty because the first character is read.
        models = dataList;
        showAreaCode = show;
    }

    protected void bindSortItem(BaseViewHolder holder, SortModel item) {
        if (item != null) {
            // 根据position获取首字母的Char ascii值
            int section = getSectionForPosition(holder.getAdapterPosition());
            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一个出现的
            if (holder.getAdapterPosition() == getPositionForSection(section)) {
                // The header text is the item's whole sort-letters string.
                holder.setText(R.id.catalog, item.getSortLetters());
                // In BaseQuickAdapter, setGone with true makes the view visible, so this shows the
                // header; false below hides it.
                holder.setGone(R.id.catalog, true);
            } else {
                // Later items of the same group hide the header so each letter appears only once.
                holder.setGone(R.id.catalog, false);
            }

            holder.setText(R.id.title, item.getName());

            // When area codes are off the areaCode view keeps its layout text; e.g. area code "86"
            // is shown as "+86".
            if (showAreaCode)
                holder.setText(R.id.areaCode, "+" + item.getAreaCode());
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, so the earliest match is the group start; no match returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = models.get(i).getSortLetters();
            // The first letter is upper-cased before comparing, so "b" matches section 66, the
            // code of 'B'.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw character code, e.g. "B" gives 66, without upper-casing.
        return models.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getItemCount() {
        // Counts only the data items, so positions used by the section lookups index models
        // directly.
        return models.size();
    }

}
