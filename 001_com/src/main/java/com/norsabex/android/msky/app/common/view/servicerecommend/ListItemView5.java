/*
 * A list item with a title, a description, an icon and a second text inside the item_a container.
 * Each setter writes one view. The text setters clear their view on null or empty input, while
 * setIcon_a skips such input and keeps the last image.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**
 * 3个文字 包括a b两种样式
 */

public class ListItemView5 extends BaseListItemView {

    private TextView title;
    private TextView description;
    private ImageView icon;
    private LinearLayout itemA;
    private TextView textTvB;


    public ListItemView5(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view5);

    }

    protected ListItemView5(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);
        this.title = (TextView) findViewById(R.id.tv_title);
        this.description = (TextView) findViewById(R.id.tv_des);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        itemA = (LinearLayout) findViewById(R.id.item_a);
        // textTvB is searched within item_a, so item_a must exist in the inflated layout or this
        // line throws a NullPointerException.
        textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);

    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setIcon_a(String icon_a) {
        // No "http" check here, unlike the image setters of the icon items: any non-empty string
        // is passed to the loader.
        if (!TextUtils.isEmpty(icon_a)) {
            AppLog.log("ImageLoader", "iconUrl:" + icon_a);
            ServiceInitializer.loadeImage(icon_a, icon);
        }
    }

    @Override
    public void setText_a(String text_a) {
        if (!TextUtils.isEmpty(text_a)) {
            this.description.setText(text_a);
        } else {
            // Clearing instead of skipping means a reused view does not keep text from a previous
            // item when this setter gets nothing.
            this.description.setText("");
        }
    }

    @Override
    public void setText_b(String text_b) {
        if (!TextUtils.isEmpty(text_b)) {
            this.textTvB.setText(text_b);

        } else {
            this.textTvB.setText("");
        }
    }

    @Override
    public void setJump_url(String jump_url) {

    }
}
