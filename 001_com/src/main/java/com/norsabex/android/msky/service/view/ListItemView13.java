/*
 * Shows a list row with an icon and one line of text. The text arrives as stringA rather than
 * through setTitle, and both children are looked up once after the layout is inflated into this
 * view.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.norsabex.android.msky.service.R;

/**
 * 
* <p>标题: ListItemView13.java</p>
 * <p>描述: title stringA 图片 iconA</p>
 */
public class ListItemView13 extends BaseListItemView{
	private TextView	title;
	private ImageView	icon;
	
	public ListItemView13(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view13);
	}
	protected ListItemView13(Context context, AttributeSet attrs, int resid) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resid, this);
		
		title = (TextView)findViewById(R.id.tv_title);
		icon = (ImageView)findViewById(R.id.iv_icon);
	}
	@Override
	public void setIcon_a(String url) {
		// A null or empty url skips loading and leaves the current image.
		if(!TextUtils.isEmpty(url)){
			ImageLoadUtil.loadImage(url, icon);
		}
	}
	@Override
	public void setText_a(String _stringA) {
		// Null or empty input clears the title instead of keeping an earlier value.
		if(!TextUtils.isEmpty(_stringA)){
			title.setText(_stringA);
		}else{
			title.setText("");
		}
	}
	
	
}
