/*
 * Binds city rows in a multitype RecyclerView list and maps rows to letter sections. Each bound
 * row looks up its section from its own item, then asks for the first position of that section. It
 * shows the index header only when the two positions match. A click on the row passes its city to
 * the listener, if one is set.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

public class CityItemBinder extends ItemViewBinder<S2cCitySelect.AirlineOpenCityListBean, CityItemBinder.CityViewHolder>
        implements SectionIndexer {

    /**
     * Null until setListener is called. It is read when a click happens, not at bind time, and
     * clicks are dropped while it is null.
     */
    private OnCityClickListener listener = null;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindCity((CityViewHolder) holder, (S2cCitySelect.AirlineOpenCityListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        return createHolder(inflater, parent);
    }

    protected CityViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_city_select, parent, false);
        return new CityItemBinder.CityViewHolder(itemView);
    }


    protected void bindCity(CityViewHolder holder, final S2cCitySelect.AirlineOpenCityListBean bean) {

        // show the index header only on the first city of each letter
        int selection = getSectionForPosition(holder.getAdapterPosition());
        // Example: items Anqing "A", Beijing "B", Baotou "B". Binding position 2 gives section 66,
        // and getPositionForSection(66) returns 1, so the header is hidden; position 1 matches and
        // shows "B".
        if (holder.getAdapterPosition() == getPositionForSection(selection)) {
            holder.indexText.setText(bean.getCityIndex());
            holder.indexText.setVisibility(View.VISIBLE);
        } else {
            holder.indexText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(v, bean);
                }
            }
        });


        holder.nameText.setText(bean.getCityName());
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView nameText;


        CityViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.catalog);
            nameText = itemView.findViewById(R.id.text);
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan over all adapter items, run for each bound row. Non-city items are
        // skipped, and -1 is returned when no city's upper-cased first letter equals the section.
        for (int i = 0; i < getAdapter().getItems().size(); i++) {
            if (getAdapter().getItems().get(i) instanceof S2cCitySelect.AirlineOpenCityListBean) {
                if (((S2cCitySelect.AirlineOpenCityListBean) getAdapter().getItems().get(i)).getCityIndex().toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the index's first character, so "B" gives 66; non-city
        // items give -1.
        return getAdapter().getItems().get(position) instanceof S2cCitySelect.AirlineOpenCityListBean
                ? (int) ((S2cCitySelect.AirlineOpenCityListBean) getAdapter().getItems().get(position)).getCityIndex()
                .charAt(0) : -1;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(View v, S2cCitySelect.AirlineOpenCityListBean bean);
    }
}
