package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFfpBean;

/**
 * Card types of the frequent flyer card chooser: the airline and the card's description of each.
 * A tapped row goes to the item click listener with its index as the view's tag.
 */
public class FrequentFlyerAdapter extends BaseAdapter {
    private final Context context;
    private S2cFfpBean[] data = new S2cFfpBean[0];
    private View.OnClickListener itemClickListener;

    public FrequentFlyerAdapter(Context context) {
        this.context = context;
    }

    public void setData(S2cFfpBean[] data) {
        this.data = data == null ? new S2cFfpBean[0] : data;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.list_item_text, null);
        }
        S2cFfpBean ffp = data[position];
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(ffp.getFfpDesc() == null || ffp.getFfpDesc().length() == 0 ? ffp.getAirline()
                : ffp.getAirline() + "  " + ffp.getFfpDesc());
        view.setTag(Integer.valueOf(position));
        view.setOnClickListener(itemClickListener);
        return view;
    }
}
