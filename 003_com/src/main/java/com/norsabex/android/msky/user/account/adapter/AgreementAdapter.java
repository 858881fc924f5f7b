/*
 * Shows a list of strings as agreement rows, with each string as its row's title. After grayOut is
 * called, every row drawn from then on has a desaturated icon and a different title color, and the
 * list is told to redraw.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;

import java.util.List;

public class AgreementAdapter extends BaseAdapter {

    private List<String> items;

    private Context context;

    /**
     * Only grayOut sets this, and nothing in this class clears it, so graying lasts for the
     * adapter's lifetime.
     */
    private boolean grayed = false;

    public AgreementAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the gray filter and color below are applied only
        // when grayed is true at draw time.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_agreement, null);
        if (grayed) {
            // Saturation 0 makes the matrix turn each pixel into its gray level, so the icon loses
            // all its color.
            float s = 0;
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(s);
            ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(cm);
            ((ImageView) rootView.findViewById(R.id.item_iv)).setColorFilter(grayFilter);
            ((TextView) rootView.findViewById(R.id.item_title)).setTextColor(context.getResources().getColor(R.color.rfab__color_background_pressed));
        }

        ((TextView) rootView.findViewById(R.id.item_title)).setText(items.get(position));
        return rootView;
    }

    public void grayOut() {
        grayed = true;
        this.notifyDataSetChanged();
    }
}
