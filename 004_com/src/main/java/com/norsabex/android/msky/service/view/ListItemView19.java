/*
 * Shows a title, a description and an icon using the same layout as ListItemView2, and also lets
 * the color of each text be set from a color string. The constructor inflates the layout and
 * caches the three views that the setters write to.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

public class ListItemView19 extends BaseListItemView {
	public ListItemView19(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view2);
	}

	protected ListItemView19(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
	}

	private TextView title;
	private TextView description;
	private ImageView icon;

	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			AppLog.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageLoaderUtil.loadeImage(iconUrl, icon);
		}
	}

	/**
	 * Only null is skipped, so an empty string clears the title.
	 */
	@Override
	public void setText_a(String text) {
		if (text != null)
			title.setText(text);
	}

	@Override
	public void setText_b(String text) {
		if (text != null)
			description.setText(text);
	}
	/**
	 * text_color must be in a format Color.parseColor accepts, such as "#FF8800"; any other value
	 * throws IllegalArgumentException out of this method.
	 */
	@Override
	public void setText_color_a(String text_color) {
		if (!TextUtils.isEmpty(text_color)) {
			title.setTextColor(Color.parseColor(text_color));
		}
	}

	@Override
	public void setText_color_b(String text_color) {
		if (!TextUtils.isEmpty(text_color)) {
			description.setTextColor(Color.parseColor(text_color));
		}
	}
}
