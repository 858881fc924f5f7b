/*
 * Shows a single image in a list row. The constructor inflates the layout and caches its image
 * view, which setImage_url fills from a URL.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

public class ListItemView4 extends BaseListItemView {
    public ListItemView4(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view4);
    }

    protected ListItemView4(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(layoutId, this);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    private ImageView icon;

    @Override
    public void setImage_url(String imageUrl) {
        // The "http" prefix check also admits https. Empty input or any other scheme or path is
        // ignored, leaving the image already shown.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            ImageLoaderUtil.loadeImage(imageUrl, icon);
        }
    }
}
