/*
 * A list item with a title, an icon, a description and three further texts plus an image inside
 * the item_a container. The constructor inflates the layout and looks up every view once. The
 * setters then write their view, clearing text on null or empty input and leaving images unchanged
 * when no usable URL is given.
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
 * 包括a、b、c、d 四种文字样式及图片
 */

public class ListItemView7 extends BaseListItemView {

    private TextView title;
    private TextView description;
    private ImageView icon;
    private LinearLayout itemA;
    private TextView textTvB;
    private TextView textTvC;
    private TextView textTvD;
    private ImageView imageIv;


    public ListItemView7(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.list_item_view8);

    }

    protected ListItemView7(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutRes, this);
        this.title = (TextView) findViewById(R.id.tv_title);
        this.description = (TextView) findViewById(R.id.tv_des);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        itemA = (LinearLayout) findViewById(R.id.item_a);
        // The b, c and d texts and the image are looked up under item_a, so all must be children
        // of it in the inflated layout.
        textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
        textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
        textTvD = (TextView) itemA.findViewById(R.id.tv_text_d);
        imageIv = (ImageView) itemA.findViewById(R.id.iv_image);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setIcon_a(String icon_a) {
        // Any non-empty value is handed to the loader, with no prefix check.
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
    public void setText_c(String text_c) {
        // The raw value is logged before the check, so a null argument is logged as "text_cnull".
        AppLog.log("ListItemView7:", "text_c" + text_c);
        if (!TextUtils.isEmpty(text_c)) {
            this.textTvC.setText(text_c);

        } else {
            this.textTvC.setText("");
        }
    }

    @Override
    public void setText_d(String text_d) {
        AppLog.log("ListItemView7:", "text_d" + text_d);
        if (!TextUtils.isEmpty(text_d)) {
            this.textTvD.setText(text_d);

        } else {
            this.textTvD.setText("");
        }
    }

    @Override
    public void setImage_url(String image_url) {
        // Unlike setIcon_a, this requires an "http" prefix, and it loads into the image inside
        // item_a rather than the icon; a relative path such as "img/a.png" is skipped and the
        // previous image stays.
        if (!TextUtils.isEmpty(image_url) && image_url.startsWith("http")) {
            ServiceInitializer.loadeImage(image_url, imageIv);
        }
    }

    @Override
    public void setJump_url(String jump_url) {

    }
}
