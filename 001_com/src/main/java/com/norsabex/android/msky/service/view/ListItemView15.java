/*
 * Binds a list row with a title from stringA, a description from stringB and an icon from iconA.
 * The constructor inflates the layout into this view and caches the three children, and each
 * overridden setter writes straight to its cached view.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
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
* <p>标题: ListItemView15.java</p>
 * <p>描述: title stringA，content stringB，图标 iconA</p>
 */
public class ListItemView15 extends BaseListItemView{
	private TextView	title;
	private TextView	description;
	private ImageView	icon;
	
	public ListItemView15(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view15);
	}
	protected ListItemView15(Context context, AttributeSet attrs, int resid) {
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
			// Logs the url before loading, and only when the url is non-empty.
			Logger.debug("ImageLoader", "iconUrl:" + url);
			ImageLoadUtil.loadImage(url, icon);
		}
	}
	@Override
	public void setText_a(String _stringA) {
		// Only null is ignored and leaves the old title; an empty string is written and blanks it.
		if(_stringA != null){
			title.setText(_stringA);
		}
	}
	@Override
	public void setText_b(String _stringB) {
		// Same rule as the title: null keeps the old description, and an empty string clears it.
		if(_stringB != null){
			description.setText(_stringB);
		}
	}
	
}
