package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.bumptech.glide.Glide;
import com.norsabex.android.msky.carservice.R;

import java.util.List;

/**
 * The car types of an estimate for the horizontal car gallery: each item is a vertical layout with
 * the car's picture first and its name second (the order pages restyle those two children when an
 * item is selected).
 */
public class HorizontalItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<S2cEstimatePrice> prices;

    public HorizontalItemAdapter(Context context, List<S2cEstimatePrice> prices) {
        this.context = context;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        S2cEstimatePrice price = prices.get(position);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView picture = new ImageView(context);
        picture.setBackgroundResource(R.drawable.car_service_rectangle_black_stroke);
        item.addView(picture);
        if (price.getCarAndSmallUrl() != null && price.getCarAndSmallUrl().length() > 0) {
            Glide.with(context).load(price.getCarAndSmallUrl()).into(picture);
        }

        TextView name = new TextView(context);
        name.setText(price.getCarGroupName());
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return item;
    }
}
