/*
 * Compact row with one text view and an icon. The title, description and text_a setters all write
 * to that one text view, so whichever runs last is shown.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.service.R;

public class ListItemView1 extends BaseListItemView{

	public ListItemView1(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view1);
	}

	protected ListItemView1(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		title = (TextView)findViewById(R.id.tv_title);
		icon = (ImageView)findViewById(R.id.iv_icon);
	}
	@Override
	public void setTitle(CharSequence title){
		this.title.setText(title);
	}
	@Override
	public void setDescription(CharSequence description){
		// Description goes into the title view, since no description view is looked up here.
		this.title.setText(description);
		
	}
	
	@Override
	public void setIcon_a(String iconUrl) {
		// imageLoader 下载 icon文件
		if(!TextUtils.isEmpty(iconUrl)){
			Logger.d("ListItemView1", "ImageLoadericonUrl:" + iconUrl);
			// The icon loads only for a non-empty URL; otherwise the previous image stays.
			ImageUtil.loadeImage(iconUrl,icon);
		}
		
		
	}
	@Override
	public void setText_a(String text_a){
		// Empty or null input clears the text instead of keeping the old one.
		if(!TextUtils.isEmpty(text_a)){
			title.setText(text_a);
		}else{
			title.setText("");
		}
		Logger.d("ListItemView1", text_a);
	}
	private TextView title;
	private ImageView icon;
}
