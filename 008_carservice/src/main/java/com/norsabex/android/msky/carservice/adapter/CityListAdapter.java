/*
 * Turns a city cursor into a list that mixes section-divider rows and city rows. getView reads
 * column 1 to tell them apart. A value of "1" inflates a new, non-clickable divider labelled with
 * column 2. Any other value reuses or creates a city row through newView and fills it through
 * bindView with column 3. newView attaches the ViewHolder that bindView later reads from the tag.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.carservice.R;

public class CityListAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private Context context;

    /*
     * 构造方法，传入一个Context实例和一个Cursor实例
     */
    public CityListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /*
     * 获取当前位置的视图，分隔行与城市行分别展示
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Cursor cursor = getCursor();
        // A position the cursor cannot reach means the cursor and the list count disagree, so this
        // fails at once instead of binding stale data.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        if (cursor.getString(1).equals("1")) {
            // Divider rows are not recycled: a new view is inflated on every call.
            view = inflater.inflate(R.layout.carservice_change_city_list_divider, null);
            TextView textSeparator = (TextView) view.findViewById(R.id.textSeparator);
            textSeparator.setText(cursor.getString(2));
            view.setClickable(false);
            view.setFocusable(false);
        } else {
            // A recycled view that is a LinearLayout is rebuilt instead of reused, so bindView
            // only receives views made by newView, which carry a ViewHolder tag.
            if (view == null || view instanceof LinearLayout) {
                view = newView(context, cursor, parent);
            }
            bindView(view, context, cursor);
        }
        return view;
    }

    private class ViewHolder {
        TextView cityName;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.cityName.setText(cursor.getString(3));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.carservice_change_city_list_item, null);

        ViewHolder vh = new ViewHolder();
        vh.cityName = (TextView) view.findViewById(R.id.cityname);
        view.setTag(vh);

        return view;
    }
}
