/*
 * Fills a row of icon, title and description. The constructor inflates the layout and looks up the
 * three views by id. The base list item setters then write text into the two text views and hand
 * the icon url to ServiceInitializer for loading.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**
 * This widget displays one row with an icon, a title and a description.
 */
public class ListItemView2 extends BaseListItemView {

    private TextView  title;
    private TextView  description;
    private ImageView icon;

    public ListItemView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view2);
    }

    protected ListItemView2(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this); // inflate layout list item

        // Lookups follow inflation. Any layout passed to the protected constructor must contain
        // tv_title, tv_des and iv_icon.
        title = (TextView) findViewById(R.id.tv_title);
        description = (TextView) findViewById(R.id.tv_des);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    public void setIcon_a(String iconUrl) {
        // A null or empty url skips both logging and loading, so the current image stays.
        if (!TextUtils.isEmpty(iconUrl)) {
            AppLog.log("ImageLoader", "iconUrl:" + iconUrl);
            ServiceInitializer.loadeImage(iconUrl, icon);
        }
    }

    @Override
    public void setText_a(String text) {
        // Only null is skipped, so an empty string clears the title.
        if (text != null)
            title.setText(text);
    }

    @Override
    public void setText_b(String text) {
        if (text != null)
            description.setText(text);
    }

}
