package com.braranor.android.lib.common.util.address.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数组适配器: one text row per array element (its toString()).
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView text = textView(convertView);
        T item = items[index];
        text.setText(item == null ? "" : item.toString());
        return text;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView text = textView(convertView);
        text.setText("");
        return text;
    }

    private TextView textView(View convertView) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        return text;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
