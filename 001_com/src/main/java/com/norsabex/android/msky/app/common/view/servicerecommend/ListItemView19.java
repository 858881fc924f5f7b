/*
 * Fills a row of icon, title and description from the base list item setters, and also lets the
 * title and description colors be set from color strings. The default constructor inflates
 * list_item_view2, the same layout ListItemView2 uses, and the three views are looked up by id
 * right after inflation.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**
 * This widget displays one row with an icon, a title and a description whose text colors can be set.
 */
public class ListItemView19 extends BaseListItemView {

    private TextView  title;
    private TextView  description;
    private ImageView icon;

    public ListItemView19(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view2);
    }

    protected ListItemView19(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this); // inflate layout list item

        // The lookups must follow inflate, because tv_title, tv_des and iv_icon only exist once
        // the layout has been added to this view.
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    public void setIcon_a(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            AppLog.log("ImageLoader", "iconUrl:" + iconUrl);
            ServiceInitializer.loadeImage(iconUrl, icon);
        }
    }

    @Override
    public void setText_a(String text) {
        // Only null is skipped here, so an empty string clears the title.
        if (text != null)
            title.setText(text);
    }

    @Override
    public void setText_b(String text) {
        if (text != null)
            description.setText(text);
    }

    @Override
    public void setText_color_a(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" turns the
        // title red. A string it cannot parse throws IllegalArgumentException out of this setter.
        if (!TextUtils.isEmpty(color))
            title.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setText_color_b(String color) {
        if (!TextUtils.isEmpty(color))
            description.setTextColor(Color.parseColor(color));
    }
}
