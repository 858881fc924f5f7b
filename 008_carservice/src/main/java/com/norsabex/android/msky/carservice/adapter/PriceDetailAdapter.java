/*
 * Renders a price breakdown in which each OriginPriceDetailBean becomes one title/value row. When
 * highlightLast is set, the final row's value gets its own colour and all other rows share a
 * second colour. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.norsabex.android.msky.carservice.R;

import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {
    private Context context;
    private List<OriginPriceDetailBean> priceDetails;
    /**
     * Affects only the value colour of the row at position size minus one.
     */
    private boolean highlightLast;
    private LayoutInflater inflater;

    public PriceDetailAdapter(Context context, List<OriginPriceDetailBean> priceDetails, boolean highlightLast) {
        this.context = context;
        this.highlightLast = highlightLast;
        this.priceDetails = priceDetails;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return priceDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return priceDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is kept only for a new row; for a recycled row it is replaced by the
        // tagged one.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_order_price_detail_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (priceDetails.size() > 0) {
            SystemLog.debug("adapter", "keyList.size():" + priceDetails.size());
            holder.title.setText(priceDetails.get(position).getTitle());
            holder.content.setText(priceDetails.get(position).getValue());
            // Both branches set the colour, so a recycled row that was last the final row loses
            // the highlight. For example, with 4 entries and highlightLast true, only position 3
            // gets 0xFF4FAD31.
            if (highlightLast && position == priceDetails.size() - 1) {
                holder.content.setTextColor(0xFF4FAD31);
            } else {
                holder.content.setTextColor(0xFF858585);
            }
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView content;
    }

}
