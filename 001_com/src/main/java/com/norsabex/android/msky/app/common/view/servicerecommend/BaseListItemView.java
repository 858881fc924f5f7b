/*
 * Supplies a LinearLayout base for list-item views that RoboBinding drives through
 * ListItemBindingModel$$VB. Every bindable attribute has a setter here, most with empty bodies, so
 * each attribute class can call it on any subclass. Subclasses such as ListItemView and
 * ListItemView1 inflate their own layouts, look up their own views and override only the setters
 * they render. The public constructor chains to the protected one, which only initialises the
 * LinearLayout, and then builds the Universal Image Loader display options held in options.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norsabex.android.msky.app.R;

public class BaseListItemView extends LinearLayout{

	/**
	 * These three fields are private and never assigned in this class, so the null checks in
	 * setTitle, setDescription and setIcon always skip; subclasses keep their own view fields.
	 */
	private ImageView icon;
	private TextView title;
	private TextView description;
	public DisplayImageOptions options;
	public BaseListItemView(Context context, AttributeSet attrs) {
		// Subclass constructors call super(context, attrs), which lands here, so options is built
		// for every subclass instance before that subclass inflates its layout.
		this(context, attrs, R.layout.list_item_view);
		// Caches decoded images in memory and on disk, applies EXIF orientation and scales each
		// image to the exact target size; RGB_565 takes two bytes per pixel instead of four and
		// has no alpha.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.build()
		;
	}
	
	// The base class does not inflate a layout; subclasses do.
	protected BaseListItemView(Context context, AttributeSet attrs, int custom) {
		super(context, attrs);
		
	}
	
	public void setTitle(CharSequence titleText) {
		if (title != null) title.setText(titleText);
	}
	public void setDescription(CharSequence desc) {
		if (description != null) description.setText(desc);
	}
	
	public void setIcon(int iconSrc) {
		if (icon != null) icon.setImageResource(iconSrc);
	}
	/**
	 * This and the String setters below are empty so a binding attribute can call them on any
	 * subclass; a subclass that does not override one ignores that attribute's value.
	 */
	public void setIconUrl(String iconUrl) {
	}
	
	public void setIcon_a(String icon_a) {
		
	}
	
	public void setText_a(String text_a) {
		
	}
	
	public void setText_b(String text_b) {
		
	}
	
	public void setText_c(String text_c) {
		
	}
	
	public void setUrl_a(String url_a) {
		
	}
	
	public void setUrl_b(String url_b) {
		
	}
	
	public void setUrl_c(String url_c) {
		
	}
	
	public void setButton(String button) {
		
	}
	
	public void setImage_url(String image_url) {
		
	}
	
	public void setText_o(String text_o) {
		
	}
	
	public void setText_n(String text_n) {
		
	}
	
	public void setText_m(String text_m) {
		
	}
	
	public void setText_l(String text_l) {
		
	}
	
	public void setText_k(String text_k) {
		
	}
	
	public void setText_j(String text_j) {
		
	}
	
	public void setText_i(String text_i) {
		
	}
	
	public void setText_h(String text_h) {
		
	}
	
	public void setText_g(String text_g) {
		
	}
	
	public void setText_f(String text_f) {
		
	}
	
	public void setText_e(String text_e) {
		
	}
	
	public void setText_d(String text_d) {
		
	}
	
	public void setText_color_b(String text_color_b) {
		
	}
	
	public void setText_color_a(String text_color_a) {
		
	}
	
	public void setPm(String pm) {
		
	}
	
	public void setJump_url_d(String jump_url_d) {
		
	}
	
	public void setIcon_m(String icon_m) {
		
	}
	
	public void setIcon_b(String icon_b) {
		
	}
	
	public void setButton_s(String button_s) {
		
	}
	
	public void setJump_url_c(String jump_url_c) {
		
	}
	
	public void setJump_url_b(String jump_url_b) {
		
	}

	public void setJump_url(String jump_url) {
		
	}
	
	public void setButton_c(String button_c) {
		
	}
	
	public void setButton_b(String button_b) {
		
	}
	
	public void setButton_a(String button_a) {
		
	}
	
	public void setJump_url_a(String jump_url_a) {
		
	}
}
