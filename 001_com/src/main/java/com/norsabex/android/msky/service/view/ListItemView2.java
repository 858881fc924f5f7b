/*
 * Binds a list row with a title from stringA, a description from stringB and an icon loaded from
 * the iconA url. The layout is inflated into this view, its three children are cached in the
 * constructor, and each setter writes straight to one of them.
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
* <p>标题: ListItemView2.java</p>
 * <p>描述: 包含标题文字，描述文字，用户传过来什么就显示什么。
 * title stringA 和 description stringB，图标 iconA
 * </p>
 */
public class ListItemView2 extends BaseListItemView{
	
	private TextView	title;
	private TextView	description;
	private ImageView	icon;
	
	public ListItemView2(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view2);
	}

	/**
	 * The layout id is a parameter so a subclass can inflate another layout, provided it keeps
	 * tv_title, tv_des and iv_icon.
	 */
	protected ListItemView2(Context context, AttributeSet attrs, int resid) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resid, this);
		
		title = (TextView)findViewById(R.id.tv_title);
		description = (TextView)findViewById(R.id.tv_des);
		icon = (ImageView)findViewById(R.id.iv_icon);
	}

	@Override
	public void setIcon_a(String url) {
		// A null or empty url skips loading and keeps the current image.
		if(!TextUtils.isEmpty(url)){
			Logger.debug("ImageLoader", "iconUrl:" + url);
			ImageLoadUtil.loadImage(url, icon);
		}
	}

	@Override
	public void setText_a(String _stringA) {
		// Only null is ignored; an empty string still blanks the title, and the description
		// follows the same rule.
		if(_stringA != null){
			title.setText(_stringA);
		}
	}
	
	@Override
	public void setText_b(String _stringB) {
		if(_stringB != null){
			description.setText(_stringB);
		}
	}
}
