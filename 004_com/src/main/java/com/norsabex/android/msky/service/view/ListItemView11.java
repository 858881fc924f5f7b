/*
 * Builds a list row with a title, a description and an icon, inflating its layout into itself and
 * looking the three children up once in the constructor so the overridden setters can fill them.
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
 * 便民服务列表-自定义view11 带标题、描述和图标
 */
public class ListItemView11 extends BaseListItemView {

	private TextView title;
	private TextView description;
	private ImageView icon;

	public ListItemView11(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view11);
	}

	/**
	 * A subclass may pass another layout id, but that layout must still hold tv_title, tv_des and
	 * iv_icon.
	 */
	protected ListItemView11(Context context, AttributeSet attrs,int layoutId) {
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
		if(!TextUtils.isEmpty(icon_a)){
			AppLog.d("ImageLoader","iconUrl:"+icon_a);
			ImageLoaderUtil.loadeImage(icon_a, icon);
		}
	}

	@Override
	public void setText_a(String text_a) {
		// Null keeps the previous title while an empty string clears it; setText_b does the same
		// for the description.
		if(text_a!=null){
			title.setText(text_a);
		}
	}

	@Override
	public void setText_b(String text_b) {
		if(text_b!=null){
			description.setText(text_b);
		}
	}
}
