/*
 * Renders one city row in a selection list and reports taps through an optional listener.
 * createHolder inflates the row, and the holder looks up the index and name views once.
 * bindViewHolder then fills them from a CityBean on every bind, including on recycled holders. The
 * listener can be set at any time, because each click reads the field only when it fires.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

public class CityBinder extends ItemViewBinder<S2cCitySelect.CityListOrderBean.CityBean, CityBinder.CityViewHolder> {
    /**
     * Stays null until setCityClickListener is called; clicks before then are dropped.
     */
    private OnCityClickListener cityClickListener = null;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindViewHolder((CityViewHolder) viewHolder, (S2cCitySelect.CityListOrderBean.CityBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected CityViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_city_select, parent, false);
        return new CityViewHolder(root);
    }

    protected void bindViewHolder(@NonNull CityViewHolder viewHolder, S2cCitySelect.CityListOrderBean.CityBean cityBean) {
        // A null or empty index hides the header. The else branch matters because a recycled
        // holder may still show the previous city's index text.
        if (!TextUtils.isEmpty(cityBean.getIndex())) {
            viewHolder.indexText.setText(cityBean.getIndex());
            viewHolder.indexText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indexText.setVisibility(View.GONE);
        }
        // Each bind replaces the old click listener, so the row always reports the bean it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cityClickListener) {
                    cityClickListener.onCityClick(v, cityBean);
                }
            }
        });
        // Name and code are joined by a single space, so name "A" and code "B" display as "A B".
        viewHolder.nameText.setText(cityBean.getCityName() + " " + cityBean.getCityCode());
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView nameText;

        CityViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.catalog);
            nameText = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public void setCityClickListener(OnCityClickListener listener) {
        this.cityClickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean cityBean);
    }
}
