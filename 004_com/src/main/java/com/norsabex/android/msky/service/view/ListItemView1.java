/*
 * Minimal list entry with one text line and an icon, inflated from its own layout. setTitle,
 * setDescription and setText_a all write the same text view, so whichever runs last decides what
 * is shown. setIcon_a loads a remote image into the icon.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

/**
 * Item view 1
 *
 *
 */
public class ListItemView1 extends BaseListItemView {
    private TextView title;
    private ImageView icon;

    public ListItemView1(Context context, AttributeSet attrs) {
        this(context,attrs,R.layout.list_item_view1);
    }

    protected ListItemView1(Context context, AttributeSet attrs, int layout) {
        super(context,attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layout, this);
        title = (TextView) findViewById(R.id.tv_title);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    public void setText_a(String text) {
        // Null or empty text clears the line instead of keeping the old value.
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        } else {
            title.setText("");
        }
        AppLog.d("ListItemView1",text);
    }

    @Override
    public void setDescription(CharSequence description) {
        this.title.setText(description);
    }

    @Override
    public void setIcon_a(String iconUrl) {
        // An empty URL skips loading and leaves the icon as it was.
        if (!TextUtils.isEmpty(iconUrl)) {
            AppLog.d("ListItemView1", "ImageLoadericonUrl:" + iconUrl);
            ImageLoaderUtil.loadeImage(iconUrl, icon);

        }
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

}
