/*
 * An icon-only recommendation list item: it inflates its layout, keeps the iv_icon view and loads
 * a remote image into it through ServiceInitializer.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**
 * 服务推荐 图标样式
 */

public class ListItemView3 extends BaseListItemView {

    private ImageView icon;


    public ListItemView3(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view3);

    }

    protected ListItemView3(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);

        this.icon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    public void setImage_url(String image_url) {
        // Only values starting with "http" (which includes "https") are loaded; null, empty or any
        // other value leaves the current image as it is.
        if (!TextUtils.isEmpty(image_url) && image_url.startsWith("http")) {
            Log.d("ImageLoader", "iconUrl:" + image_url);
            ServiceInitializer.loadeImage(image_url, icon);
        }
    }
}
