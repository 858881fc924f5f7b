package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import java.util.List;

/**
 * The flight's sub-scores in the comment home page's grid: each item's title and score, e.g.
 * "准点 4.5". The mode the page passes (0) changes nothing here.
 */
public class FlightItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommentItem> items;

    public FlightItemAdapter(Context context, List<CommentItem> items, int mode) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CommentItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CommentItem item = items.get(position);
        view.setText(item.getTitle() + " " + item.getScore());
        return view;
    }
}
