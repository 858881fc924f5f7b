/*
 * Inflates list_item_view15 and maps three base setters onto its views: setIcon_a loads an image
 * into icon, setText_a fills title and setText_b fills description.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**  
 * 组合文本显示
 */
public class ListItemView15 extends BaseListItemView{
	
	private ImageView icon;
	
	private TextView title;
	
	private TextView description;

	public ListItemView15(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view15);
	}

	
	/**
	 * A subclass can pass another layout id, but it must contain tv_title, tv_des and iv_icon for
	 * these lookups.
	 */
	protected ListItemView15(Context context, AttributeSet attrs, int listItemViewIdex) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(listItemViewIdex, this);

		title = (TextView) findViewById(R.id.tv_title);

		description = (TextView) findViewById(R.id.tv_des);
		
		icon = (ImageView) findViewById(R.id.iv_icon);
	}

	@Override
	public void setIcon_a(String icon_a) {
		// An empty url skips the load and keeps the current image.
		if (!TextUtils.isEmpty(icon_a)) {
			LogUtils.log("ImageLoader", "iconUrl:" + icon_a);
			ServiceInitializer.loadeImage(icon_a, icon);
		} 
	}
	
	@Override
	public void setText_a(String text_a) {
		// Only null is skipped and keeps the old title; an empty string clears it.
		if (text_a!=null) {
			title.setText(text_a);
		}
	}
	
	@Override
	public void setText_b(String text_b) {
		// Same rule: null leaves the description, and "" empties it.
		if (text_b!=null) {
			description.setText(text_b);
		}
	}

}
