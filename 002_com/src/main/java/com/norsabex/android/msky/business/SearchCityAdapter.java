/*
 * Binds a city cursor to a list in which rows are either city entries or section header rows,
 * using the flag in column 3. getView moves the cursor to the requested position and checks that
 * flag. Header rows get a fresh separator layout that shows column 1 and cannot be clicked or
 * focused. City rows come from newView, which caches child views in a ViewHolder stored as the
 * view's tag, and bindView then fills them.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchCityAdapter extends CursorAdapter {
    /**
     * Fixed column positions in the cursor supplied by the caller; bindView and getView read
     * columns 1, 3, 5 and 6 through these constants.
     */
    public static final int CITICODE_COLUMN_INDEX = 5;
    public static final int C_CNBABLA_COLUMN_INDEX = 1;
    public static final int C_SUMMARY_COLUMN_INDEX = 2;
    public static final int ENNAME_COLUMN_INDEX = 6;
    public static final int INDEXSTR_COLUMN_INDEX = 4;
    public static final int TITLE_COLUMN_INDEX = 3;
    private Context context;
    private LayoutInflater inflater;

    public SearchCityAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        ImageView iv_divi;
        TextView text;
        TextView tv_citycode;
        TextView tv_english;

        private ViewHolder() {
        }
    }

    /**
     * Expects a view made by newView, because the ViewHolder is read from its tag. The city code
     * is wrapped in parentheses, so "PEK" shows as "(PEK)".
     */
    public void bindView(View view, Context context, Cursor cursor) {
        long start = System.currentTimeMillis();
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(cursor.getString(C_CNBABLA_COLUMN_INDEX));
        holder.tv_citycode.setText("(".concat(cursor.getString(CITICODE_COLUMN_INDEX).concat(")")));
        holder.tv_english.setText(cursor.getString(ENNAME_COLUMN_INDEX));
        // Peeks at the following row: the divider is hidden when that row is a header or when this
        // is the last row. This leaves the cursor one row ahead, which getView tolerates because
        // it calls moveToPosition before every bind.
        if (cursor.moveToNext()) {
            if (cursor.getInt(TITLE_COLUMN_INDEX) == 1) {
                holder.iv_divi.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_divi.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_divi.setVisibility(View.INVISIBLE);
        }
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        long start = System.currentTimeMillis();
        View view = this.inflater.inflate(R.layout.wf_item1, null);
        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) view.findViewById(R.id.text);
        holder.tv_citycode = (TextView) view.findViewById(R.id.tv_citycode);
        holder.tv_english = (TextView) view.findViewById(R.id.tv_english);
        holder.iv_divi = (ImageView) view.findViewById(R.id.iv_divi);
        view.setTag(holder);
        return view;
    }

    /**
     * Header rows are never recycled and are inflated on each call. City rows reuse convertView
     * when possible.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = getCursor();
        if (cursor.moveToPosition(position)) {
            View view;
            int type = cursor.getInt(TITLE_COLUMN_INDEX);
            if (type == 1) {
                view = this.inflater.inflate(R.layout.wf_item2, null);
                ((TextView) view.findViewById(R.id.textSeparator)).setText(cursor.getString(C_CNBABLA_COLUMN_INDEX));
                view.setClickable(false);
                view.setFocusable(false);
            } else {
                if (convertView == null) {
                    view = newView(context, cursor, parent);
                } else {
                    view = convertView;
                    // A recycled view that is a LinearLayout is not rebound; a fresh item view is
                    // created in its place.
                    if (convertView instanceof LinearLayout) {
                        view = newView(context, cursor, parent);
                    }
                }
                bindView(view, context, cursor);
            }
            return view;
        }
        // Reached only when position lies outside the cursor's rows.
        throw new IllegalStateException("couldn't move cursor to position " + position);
    }
}
