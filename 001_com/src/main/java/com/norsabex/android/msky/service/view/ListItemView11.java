/*
 * Row with a title, description and icon, filled by text_a, text_b and icon_a respectively.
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

public class ListItemView11 extends BaseListItemView {

	public ListItemView11(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view11);
	}

	protected ListItemView11(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);

	}

	/**
	 * icon_a
	 **/
	@Override
	public void setIcon_a(String iconUrl) {
		// imageLoader 下载 icon文件
		if (!TextUtils.isEmpty(iconUrl)) {
			// Reached only for a non-empty URL; otherwise the previous icon stays.
			Logger.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageUtil.loadeImage(iconUrl,icon);
		}

	}

	/** text_a/text_b **/
	@Override
	public void setText_a(String text_a) {
		// Only null is skipped: null keeps the previous text, while an empty string clears it,
		// unlike the TextUtils.isEmpty checks in the sibling rows.
		if(text_a!=null){
			title.setText(text_a);
		}
	}

	@Override
	public void setText_b(String text_b) {
		// Same rule as setText_a: null keeps the old description, and an empty string clears it.
		if(text_b!=null){
			description.setText(text_b);
		}

	}

	private TextView title;
	private TextView description;
	private ImageView icon;
}
