/*
 * Shows one image in a list row. The constructor inflates the layout and caches the image view,
 * and setImage_url loads images into it.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

public class ListItemView3 extends BaseListItemView {
    public ListItemView3(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view3);
    }

    protected ListItemView3(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(layoutId, this);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    private ImageView icon;

    @Override
    public void setImage_url(String imageUrl) {
        // Only values starting with "http" are loaded, which covers https as well. An empty value
        // or a local path such as "/img/a.png" is skipped and the old image stays.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            ImageLoaderUtil.loadeImage(imageUrl, icon);
        }
    }
}
