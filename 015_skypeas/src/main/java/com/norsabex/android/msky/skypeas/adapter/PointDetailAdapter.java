/*
 * Binds point-change records to rows that show a title, a creation date and a change amount,
 * colouring the amount by its sign. When no recycled view is given, a row layout is inflated and
 * its three text views are kept in a holder set as the tag. Recycled rows take the holder back
 * from the tag and are rebound from the record at the same position.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.skypeas.R;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;

import java.util.List;

/**
 * 航币明细
*/
public class PointDetailAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Backing list kept by reference; every size and item lookup reads it directly.
     */
    private List<PointDetailBean> points = null;
    private Context context;

    
    public PointDetailAdapter(Context context, List<PointDetailBean> points)
    {
        this.context = context;
        this.points = points;
        // The inflater is built once from the context so getView does not create one per row.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        return points.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return points.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent)
    {
        // A fresh holder is created here, but on the recycled path it is replaced by the one
        // stored in the view's tag.
        PointDetailHolder holder = new PointDetailHolder();

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.skypea_detail_list_item_content, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);            
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_createtime);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);                
            convertView.setTag(holder);
        }
        else
        {
            holder = (PointDetailHolder) convertView.getTag();
        }

        // Binding is skipped entirely when the list is empty.
        if(points.size() > 0)
        {
            SystemLog.debug("adapter", "keyList.size():"+ points.size());
            holder.titleView.setText(points.get(arg0).getTitle());  
            holder.createTimeView.setText(points.get(arg0).getCreatedate());
            String priceStr = points.get(arg0).getPeaschange();
            // A null amount leaves the price text and colour as the recycled row last had them.
            if(priceStr != null)
            {
                holder.priceView.setText(priceStr);
                // The amount is text, so its sign is read from a leading "-": "-20" takes the
                // first colour, while "20" or "+20" takes the second.
                if(priceStr.startsWith("-"))
                {   
                    holder.priceView.setTextColor(0xFFF55E0C);
                }
                else
                {
                    holder.priceView.setTextColor(0xFF4FAD31);
                }
            }
        }

        return convertView;
    }

    /**
     * Declared static, so it holds no reference to the adapter instance.
     */
    static class PointDetailHolder
    {
        TextView titleView;      
        TextView createTimeView;
        TextView priceView;
    }
}
