/*
 * Builds a row from the home_tool_box_item_view layout with a title, a description and an icon.
 * Unlike the other rows, the title is set only through setTitle, while setText_a fills the
 * description.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

/**
 * 便民服务列表-自定义view12 带标题、描述和图标
 */
public class ListItemView12 extends BaseListItemView {

	private TextView title;
	private TextView description;
	private ImageView icon;

	
	public ListItemView12(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.home_tool_box_item_view);
	}
	
	protected ListItemView12(Context context, AttributeSet attrs,int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		this.title = (TextView) this.findViewById(R.id.tv_title);
		this.description = (TextView) this.findViewById(R.id.tv_des);
		this.icon = (ImageView) this.findViewById(R.id.iv_icon);

	}

	@Override
	public void setIcon_a(String icon_a) {
		// A null or empty URL leaves the icon's current image in place.
		if(!TextUtils.isEmpty(icon_a)){
			AppLog.d("ImageLoader","iconUrl:"+icon_a);
			ImageLoaderUtil.loadeImage(icon_a, icon);
		}
	}

	
	@Override
	public void setText_a(String text_a) {
		// Null and empty both clear the description, so text from an earlier call is never kept.
		if(!TextUtils.isEmpty(text_a)){
			description.setText(text_a);
		}else{
			description.setText("");
		}
		
	}
	
	/**
	 * Unlike setText_a, this passes the value straight to setText with no null check.
	 */
	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}
	
}
