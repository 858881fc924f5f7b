/*
 * Builds a row showing only an icon and one line of text, inflated into itself with both children
 * looked up once in the constructor.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

/**
 * 便民服务列表-自定义view13 图标加文字
 */
public class ListItemView13 extends BaseListItemView {

	private TextView title;
	private ImageView icon;

	
	public ListItemView13(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view13);
	}
	
	protected ListItemView13(Context context, AttributeSet attrs,int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		this.title = (TextView) this.findViewById(R.id.tv_title);
		this.icon = (ImageView) this.findViewById(R.id.iv_icon);

	}

	@Override
	public void setIcon_a(String icon_a) {
		// A null or empty URL skips loading and keeps any image already shown; unlike the other
		// rows, the URL is not logged.
		if(!TextUtils.isEmpty(icon_a)){
			ImageLoaderUtil.loadeImage(icon_a, icon);
		}
	}

	@Override
	public void setText_a(String text_a) {
		// Null and empty both clear the text, so no value from an earlier call stays visible.
		if(!TextUtils.isEmpty(text_a)){
			title.setText(text_a);
		}else{
			title.setText("");
		}
	}


	
}
