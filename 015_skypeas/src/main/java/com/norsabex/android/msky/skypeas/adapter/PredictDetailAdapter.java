/*
 * Binds prediction orders to rows showing a nickname, a prediction time and an amount column. What
 * the amount column shows depends on the mode passed at construction. Rows are inflated once,
 * their views are cached in a holder kept as the tag, and the rows are rebound on reuse.
 */
package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.norsabex.android.msky.skypeas.R;

import java.util.List;

public class PredictDetailAdapter extends BaseAdapter
{
    private List<SkypeasOrderDetail> orders;
    private Context context;
    /**
     * Overwritten on every getView call with the order being bound.
     */
    private SkypeasOrderDetail currentOrder;
    /**
     * Fixed at construction. 0 shows the bet amount followed by a unit suffix, and any other value
     * shows the total winnings text as received.
     */
    private int mode;

    public PredictDetailAdapter(Context context, List<SkypeasOrderDetail> orders, int mode)
    {
        this.context = context;
        this.orders = orders;
        this.mode = mode;
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return orders.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent)
    {
        PredictDetailHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.predict_particular_listview_item, null);
            holder = new PredictDetailHolder();
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_predict_nickname);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_predict_time);
            holder.earnView = (TextView) convertView.findViewById(R.id.tv_predict_earn);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PredictDetailHolder) convertView.getTag();
        }
        currentOrder = orders.get(arg0);
        holder.nicknameView.setText(currentOrder.getNickname());
        holder.timeView.setText(currentOrder.getPredictTime());
        // The bet amount is concatenated with the suffix into text, while the other branch passes
        // getTotalPeasGet straight to setText.
        if (mode == 0)
        {
            // 押注航币
            holder.earnView.setText(currentOrder.getPeasbet() + "旅豆");
        }
        else
        {
            // 中奖金额
            holder.earnView.setText(currentOrder.getTotalPeasGet());
        }
        return convertView;
    }

    /**
     * Caches the three text views of a row so recycled rows skip lookups.
     */
    private class PredictDetailHolder
    {
        TextView nicknameView;
        TextView timeView;
        TextView earnView;
    }
}
