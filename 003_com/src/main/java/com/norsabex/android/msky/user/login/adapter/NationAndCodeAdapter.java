/*
 * Binds a list of SortModel entries to country rows, splitting each name on a tab into country and
 * area code. It acts as a SectionIndexer keyed by the first character of each entry's sort
 * letters. The catalog header shows only on the first row of each letter. Row clicks go to an
 * optional OnNationCodeClickListener.
 */
package com.norsabex.android.msky.user.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.SortModel;
import com.norsabex.android.msky.user.R;

import java.util.List;

public class NationAndCodeAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> implements SectionIndexer {

    private List<SortModel> nationCodes;

    public NationAndCodeAdapter(Context context, List<SortModel> list) {
        super(R.layout.nation_and_code_item, list);
        this.nationCodes = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final SortModel model) {
        if (model != null) {
            // Example: with sort letters A, A, B at positions 0 to 2, the sections are 'A', 'A',
            // 'B' and getPositionForSection returns 0, 0 and 2, so rows 0 and 2 show the header
            // and row 1 hides it.
            int section = getSectionForPosition(helper.getAdapterPosition());
            if (helper.getAdapterPosition() == getPositionForSection(section)) {
                helper.setText(R.id.catalog, model.getSortLetters());
                helper.setGone(R.id.catalog, true);
            } else {
                helper.setGone(R.id.catalog, false);
            }
            helper.itemView.findViewById(R.id.nation_code_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null && nationCodes != null && !nationCodes.isEmpty()) {
                        // The name must contain a tab: index 0 is the country and index 1 the area
                        // code, the same split used for the row labels below.
                        itemClickListener.onItemClick(view, model.getName().split("\\t")[0], model.getName().split("\\t")[1]);
                    }
                }
            });
            helper.setText(R.id.country, model.getName().split("\\t")[0]);
            helper.setText(R.id.area_code, model.getName().split("\\t")[1]);
        }
    }

    @Override
    public Object[] getSections() {
        // Returns null; only the position-to-section mapping and its reverse are implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first position whose uppercased first sort letter equals
        // the section character, or -1 when none matches.
        for (int i = 0; i < getItemCount(); i++) {
            char firstChar = nationCodes.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first character of the sort letters, taken as its int value.
        return nationCodes.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed to the constructor, which is also the list given to
        // the base adapter.
        return nationCodes.size();
    }

    private OnNationCodeClickListener itemClickListener = null;

    public void setItemClickListener(OnNationCodeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnNationCodeClickListener {
        void onItemClick(View view, String country, String areaCode);
    }

}
