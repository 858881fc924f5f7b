/*
 * Defines the shared setter surface for list item views: text, button, URL, icon and parameter
 * setters that do nothing here. A caller can push every field of a record into any subclass, and
 * only the setters that subclass overrides take effect. The public constructor builds image
 * options that cache in memory and on disk, honour EXIF orientation, stretch to the target size
 * and decode in RGB_565. Subclasses call this public constructor, so they get these options too.
 * It delegates to the protected constructor, which only sets up the LinearLayout and ignores the
 * layout id.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norsabex.android.msky.service.R;

/**
 * Item 基类
 *
 */
public class BaseListItemView extends LinearLayout {

    private TextView title;
    private TextView description;
    private ImageView icon;
    /**
     * Public so item views and callers can share one option set. RGB_565 drops alpha and uses two
     * bytes per pixel.
     */
    public DisplayImageOptions options;

    public BaseListItemView(Context context, AttributeSet attrs) {
        this(context,attrs,R.layout.list_item_view);
        // Runs after the delegated constructor returns, so options is still null while that
        // constructor body executes.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    protected BaseListItemView(Context context, AttributeSet attrs,int layout) {
        super(context, attrs);

    }

    public void setTitle(CharSequence text) {
        // The null check makes this a no-op while no title view is bound, and nothing in this
        // class assigns one. Only subclasses that override the setter show any text.
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * Empty default: each overriding subclass decides which view, if any, a lettered value goes
     * to.
     */
    public void setText_a(String text) {
    }

    public void setText_b(String text) {
    }

    public void setText_c(String text) {
    }

    public void setText_d(String text) {

    }

    public void setText_e(String text) {

    }

    public void setText_f(String text) {

    }

    public void setText_g(String text) {

    }

    public void setText_h(String text) {

    }

    public void setText_i(String text) {

    }

    public void setText_j(String text) {

    }

    public void setText_k(String text) {

    }

    public void setText_l(String text) {

    }

    public void setText_m(String text) {

    }

    public void setText_n(String text) {

    }

    public void setText_o(String text) {

    }

    public void setText_color_a(String text_color) {
    }

    public void setText_color_b(String text_color) {
    }

    public void setDescription(CharSequence description) {
        if (this.description != null) {
            this.description.setText(description);
        }
    }

    public void setButton(String button) {
    }

    public void setButton_a(String button_a) {
    }

    public void setButton_b(String button_b) {
    }

    public void setButton_c(String button_c) {
    }

    public void setButton_s(String button_s) {
    }

    public void setUrl_a(String url_a) {
    }

    public void setUrl_b(String url_b) {
    }

    public void setUrl_c(String url_c) {
    }

    public void setIcon(int iconId) {
        if (icon != null) {
            icon.setImageResource(iconId);
        }
    }

    public void setIcon_a(String iconUrl) {
    }

    public void setIcon_b(String iconUrl) {
    }

    public void setIcon_m(String iconUrl) {
    }

    public void setIconUrl(String iconUrl) {
    }

    public void setImage_url(String image_url) {
    }

    public void setJump_url(String jump_url) {
    }

    public void setJump_url_a(String jump_url_a) {
    }

    public void setJump_url_b(String jump_url_b) {
    }

    public void setJump_url_c(String jump_url_c) {
    }

    public void setJump_url_d(String jump_url_d) {
    }

    public void setPm(String pm) {
    }



}
