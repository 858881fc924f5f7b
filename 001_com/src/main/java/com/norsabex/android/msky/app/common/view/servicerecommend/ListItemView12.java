/*
 * Binds a tool-box style item inflated from home_tool_box_item_view. setTitle writes the title
 * view, setIcon_a loads the icon image and setText_a writes the description. Any setter not
 * overridden here runs BaseListItemView's version.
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
 * APP首页工具箱样式
 */
public class ListItemView12 extends BaseListItemView{
	
	private ImageView icon;
	
	private TextView title;
	
	private TextView description;

	public ListItemView12(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.home_tool_box_item_view);
	}

	
	/**
	 * A subclass can pass another layout id, as long as that layout holds tv_title, tv_des and
	 * iv_icon for the lookups below.
	 */
	protected ListItemView12(Context context, AttributeSet attrs, int listItemViewIdex) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(listItemViewIdex, this);

		title = (TextView) findViewById(R.id.tv_title);

		description = (TextView) findViewById(R.id.tv_des);
		
		icon = (ImageView) findViewById(R.id.iv_icon);
	}

	/**
	 * 初始化title
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	@Override
	public void setIcon_a(String icon_a) {
		// An empty url skips the load, keeping the image already shown.
		if (!TextUtils.isEmpty(icon_a)) {
			LogUtils.log("ImageLoader", "iconUrl:" + icon_a);
			ServiceInitializer.loadeImage(icon_a, icon);
		} 
	}
	
	@Override
	public void setText_a(String text_a) {
		// Null or empty clears the description rather than keeping the old text, so a value of ""
		// leaves the line blank.
		if (!TextUtils.isEmpty(text_a)) {
			description.setText(text_a);
		}else{
			description.setText("");
		}
	}

}
