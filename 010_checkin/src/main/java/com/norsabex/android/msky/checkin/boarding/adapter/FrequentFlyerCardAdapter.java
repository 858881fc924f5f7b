/*
 * Lists frequent-flyer cards as single text rows that show each card's description, with one click
 * listener shared by every row. The listener is attached only when a row is first inflated, so
 * setItemClickListener has to be called before the list builds its rows. Each row's tag holds its
 * position, which lets the shared listener tell which card was tapped.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFfpBean;
import com.norsabex.android.msky.checkin.R;

/**
 * <p/>
 * 类描述：选择常旅客卡的适配器
 */
public class FrequentFlyerCardAdapter extends BaseAdapter {

    private S2cFfpBean[] ffpList;
    private LayoutInflater inflater;
    View.OnClickListener itemClickListener;

    public FrequentFlyerCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置常旅客列表
     *
     * @param list
     */
    public void setFfpList(S2cFfpBean[] list) {
        ffpList = list;
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Reads the array with no null check, so setFfpList must be called with a non-null array
        // before the list asks for rows.
        return ffpList.length;
    }

    @Override
    public Object getItem(int position) {
        return ffpList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the row layout must itself be a TextView, because the whole view is cast
            // to one below.
            convertView = inflater.inflate(
                    R.layout.checkinfo_frequentflyercard_list_item, null);
            if(itemClickListener != null){
                convertView.setOnClickListener(itemClickListener);
            }
        }
        TextView itemTv = (TextView) convertView;
        itemTv.setText(ffpList[position].getFfpDesc());
        // The tag is reset on every bind, so a recycled row reports its current position to the
        // shared click listener.
        itemTv.setTag(position);
        return convertView;
    }
}
