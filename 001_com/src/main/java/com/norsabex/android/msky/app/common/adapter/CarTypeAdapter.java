package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.HorizontalItemAdapter;

import java.util.List;

/**
 * Car types of the module order confirm page's gallery: one item per estimated car type (picture
 * and name in an ll_car_item layout), then a last item that leads to the recommended car types.
 */
public class CarTypeAdapter extends HorizontalItemAdapter {

    private final Context context;
    private final List<S2cEstimatePrice> prices;

    public CarTypeAdapter(Context context, List<S2cEstimatePrice> prices) {
        super(context, prices);
        this.context = context;
        this.prices = prices;
    }

    /** The car types plus the recommendation item. */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    public int getItemCount() {
        return getCount();
    }

    @Override
    public Object getItem(int position) {
        return position < super.getCount() ? prices.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < super.getCount()) {
            View item = super.getView(position, convertView, parent);
            item.setId(R.id.ll_car_item);
            return item;
        }
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setId(R.id.ll_car_item);
        ImageView picture = new ImageView(context);
        picture.setBackgroundResource(R.drawable.car_service_rectangle_black_stroke);
        item.addView(picture);
        TextView name = new TextView(context);
        name.setText("更多车型");
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return item;
    }
}
