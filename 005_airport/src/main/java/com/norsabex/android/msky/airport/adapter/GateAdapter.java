/*
 * Shows one row per gate entry in an S2cAirPortGateSub array, with the entry's name and an image
 * taken from a parallel bitmap list at the same position. The owner fills that list through
 * getBitmaps after construction, and rows whose index has no bitmap yet show no image. setGates
 * replaces the array and refreshes the list itself, while changes to the bitmap list need a
 * separate refresh.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cAirPortGateSub;
import com.norsabex.android.msky.airport.R;

import java.util.ArrayList;
import java.util.List;

public class GateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    S2cAirPortGateSub[] gates;
    /**
     * Position i of this list belongs to gates[i], so entries must be added in gate order.
     */
    private List<Bitmap> bitmaps;

    public GateAdapter(Context context, S2cAirPortGateSub[] gates) {
        this.gates = gates;
        inflater = LayoutInflater.from(context);
        bitmaps = new ArrayList<Bitmap>();
    }

    public void setGates(S2cAirPortGateSub[] gates) {
        this.gates = gates;
        // Notifies at once, so the next layout uses the new array's length.
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so additions made through it appear once the adapter is
     * notified.
     */
    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    @Override
    public int getCount() {
        // The row count follows the gate array, not the bitmap list, which may be shorter.
        return gates.length;
    }

    @Override
    public Object getItem(int position) {
        return gates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No else branch is needed: the holder is read from the tag below for both new and
        // recycled views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.airport_gate_item, null);
            ItemViewHolder holder = new ItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.airport_gate_item_name);
            holder.imgView = (ImageView) convertView.findViewById(R.id.airport_gate_item_img);
            convertView.setTag(holder);
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        S2cAirPortGateSub temp = gates[position];
        holder.nameView.setText(temp.getPtermname());
        // Rows beyond the end of the bitmap list, or with a null entry, are shown with no image.
        holder.imgView.setImageBitmap(null);
        if (bitmaps.size() > position) {
            Bitmap bitmap = bitmaps.get(position);
            if (bitmap != null) {
                holder.imgView.setImageBitmap(bitmap);
            }
        }
        return convertView;
    }

    private class ItemViewHolder {
        TextView nameView;
        ImageView imgView;
    }
}
