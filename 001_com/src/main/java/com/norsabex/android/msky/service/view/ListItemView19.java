/*
 * Shows a list row with a title, a description, an icon and optional colours for both texts. It
 * inflates the same list_item_view2 layout as ListItemView2 and adds colour control on top of it.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.norsabex.android.msky.service.R;

/**
 * 
* <p>标题: ListItemView19.java</p>
 * <p>描述: 包含标题文字，描述文字，用户传过来什么就显示什么。
 * title stringA 和 description stringB，颜色 text_color_a、text_color_b，图标 iconA
 * </p>
 */
public class ListItemView19 extends BaseListItemView{
	
	private TextView	title;
	private TextView	description;
	private ImageView	icon;
	
	public ListItemView19(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view2);
	}

	protected ListItemView19(Context context, AttributeSet attrs, int resid) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resid, this);
		
		title = (TextView)findViewById(R.id.tv_title);
		description = (TextView)findViewById(R.id.tv_des);
		icon = (ImageView)findViewById(R.id.iv_icon);
	}

	@Override
	public void setIcon_a(String url) {
		if(!TextUtils.isEmpty(url)){
			Logger.debug("ImageLoader", "iconUrl:" + url);
			// The url is logged and handed to ImageLoadUtil only when non-empty, so null or empty
			// keeps the current image.
			ImageLoadUtil.loadImage(url, icon);
		}
	}

	@Override
	public void setText_a(String _stringA) {
		// Null leaves the current title in place, while an empty string clears it.
		if(_stringA != null){
			title.setText(_stringA);
		}
	}
	
	@Override
	public void setText_b(String _stringB) {
		// Same null rule as the title: null keeps the old description, and empty blanks it.
		if(_stringB != null){
			description.setText(_stringB);
		}
	}
	
	@Override
	public void setText_color_a(String _textColorA) {
		// Accepts any form Color.parseColor understands, such as "#ff0000" or a named colour like
		// "red". An unknown string throws IllegalArgumentException, while null or empty leaves the
		// colour as it is.
		if(!TextUtils.isEmpty(_textColorA)){
			title.setTextColor(Color.parseColor(_textColorA));
		}
	}
	
	@Override
	public void setText_color_b(String _textColorB) {
		// Same parsing and empty-input rule as the title colour, applied to the description.
		if(!TextUtils.isEmpty(_textColorB)){
			description.setTextColor(Color.parseColor(_textColorB));
		}
	}
}
