/*
 * Renders the bottom sort bar and turns taps into writes on a filter map held by
 * TicketSearchState. Each row is tinted from its entity's selected flag. A tap rewrites the map
 * keys for the row's type and then reports the position and type to the listener. Entities are not
 * changed here, so a row's look changes only when it is bound again.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.FilterEntity;

import java.util.HashMap;
import java.util.List;

public class BottomFilterAdapter extends BaseQuickAdapter<FilterEntity, BaseViewHolder> {

    /**
     * When false, a type-2 tap does not toggle price order and sets the overseas price-sort flags
     * instead.
     */
    private boolean priceFilterEnabled;
    private boolean overseas;
    private OnFilterSelectListener listener;

    public BottomFilterAdapter(List<FilterEntity> data, boolean priceFilterEnabled, boolean overseas) {
        super(R.layout.layout_item_filter, data);
        this.priceFilterEnabled = priceFilterEnabled;
        this.overseas = overseas;
    }


    /**
     * Takes effect on the next tap, since getFilterMap reads this flag each time instead of
     * caching a map.
     */
    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    private void updateItemView(final BaseViewHolder holder, FilterEntity filterEntity) {

        int color;
        // Both branches set a color, so a recycled row never keeps another item's tint.
        if (filterEntity.isSelected()) {
            color = Color.parseColor("#FF41B24E");
        } else {
            color = Color.parseColor("#FFACACAC");
        }

        ((ImageView) holder.getView(R.id.iv_filter_item)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        holder.setTextColor(R.id.tv_filter_item, color);

        holder.setImageResource(R.id.iv_filter_item, filterEntity.getImgRes());
        holder.setText(R.id.tv_filter_item, filterEntity.getStatus());

    }

    @Override
    protected void convert(final BaseViewHolder holder, final FilterEntity entity) {

        updateItemView(holder, entity);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types other than 1, 2 and 3 change no map key but still notify the listener.
                switch (entity.getType()) {
                    case 1:
                        // 时间类型，在从早到晚和从晚到早之间切换
                        switch (entity.getStatus()) {
                            case "时间":
                                getFilterMap().put("time_filter", "从早到晚");
                                break;
                            case "从早到晚":
                                getFilterMap().put("time_filter", "从晚到早");
                                break;
                            // Any other status, such as "从晚到早", wraps back to "从早到晚", so after the
                            // first tap repeated taps alternate between the two orders.
                            default:
                                getFilterMap().put("time_filter", "从早到晚");
                                break;
                        }
                        // Resets price to its neutral "价格", keeping time and price sorting
                        // exclusive.
                        getFilterMap().put("price_filter", "价格");
                        break;
                    case 2:
                        // 价格类型，在从低到高和从高到低之间切换
                        if (priceFilterEnabled) {
                            // Example: status "从低到高" becomes "从高到低"; every other status, including
                            // the neutral "价格", starts at "从低到高".
                            switch (entity.getStatus()) {
                                case "从低到高":
                                    getFilterMap().put("price_filter", "从高到低");
                                    break;
                                case "从高到低":
                                    getFilterMap().put("price_filter", "从低到高");
                                    break;
                                case "价格":
                                    getFilterMap().put("price_filter", "从低到高");
                                    break;
                                default:
                                    getFilterMap().put("price_filter", "从低到高");
                                    break;
                            }
                            getFilterMap().put("time_filter", "时间");
                        } else {
                            // Without price sorting, a type-2 tap sets the overseas price flag and
                            // clears direct-flight and the "more" label.
                            getFilterMap().put("price_oversea_filter", 1);
                            getFilterMap().put("non_stop_filter", 0);
                            getFilterMap().put("more_filter", "更多排序");
                        }
                        break;
                    // Direct-flight excludes overseas price sorting and resets the "more" label;
                    // MoreFilterAdapter writes the opposite combination.
                    case 3:
                        // 直飞
                        getFilterMap().put("non_stop_filter", 1);
                        getFilterMap().put("price_oversea_filter", 0);
                        getFilterMap().put("more_filter", "更多排序");
                        break;
                }

                if (listener != null) {
                    listener.onFilterSelected(holder.getLayoutPosition(), entity.getType());
                }
            }
        });
    }

    /**
     * true selects getFilterMap, false getDefaultFilterMap on the TicketSearchState singleton;
     * MoreFilterAdapter makes the same choice.
     */
    private HashMap<String, Object> getFilterMap() {
        if (overseas) {
            return TicketSearchState.getInstance().getFilterMap();
        } else {
            return TicketSearchState.getInstance().getDefaultFilterMap();
        }
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int position, int type);
    }
}
