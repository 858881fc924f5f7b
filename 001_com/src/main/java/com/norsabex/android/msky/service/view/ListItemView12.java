/*
 * Builds a tool-box list row by inflating a layout into this view and binding three children. The
 * title arrives through setTitle, the description through stringA and the icon through the iconA
 * url.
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
* @ClassName: ListItemView12
* @Description: 工具箱
* 包含标题文字、描述文字，颜色和字体大小写在前端，用户传过来什么就显示什么。
 */
public class ListItemView12 extends BaseListItemView {

	private TextView title;
	private TextView description;
	private ImageView icon;

	public ListItemView12(Context context, AttributeSet attrs) 
	{
		this(context,attrs, R.layout.home_tool_box_item_view);
	}

	/**
	 * Takes the layout id so a subclass can inflate another layout, provided that layout still has
	 * tv_title, tv_des and iv_icon.
	 */
	protected ListItemView12(Context context, AttributeSet attrs, int resid) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resid, this);

		title = (TextView)findViewById(R.id.tv_title);
		description = (TextView)findViewById(R.id.tv_des);
		icon = (ImageView)findViewById(R.id.iv_icon);
	}

	@Override
	public void setTitle(CharSequence text) 
	{
		title.setText(text);
	}

	@Override
	public void setIcon_a(String url) 
	{
		// A null or empty url skips loading, so the icon keeps whatever it showed before.
		if(!TextUtils.isEmpty(url))
		{
			Logger.debug("ImageLoader", "iconUrl:" + url);
			ImageLoadUtil.loadImage(url, icon);
		}
	}

	@Override
	public void setText_a(String _stringA){
		// Null and empty both blank the description, so an earlier value never remains on screen.
		if(!TextUtils.isEmpty(_stringA)){
			description.setText(_stringA);
		}else{
			description.setText("");
		}
	}
	
}
