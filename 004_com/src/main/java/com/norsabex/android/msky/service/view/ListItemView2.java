/*
 * Shows a title, a description and an icon in one list row. The constructor inflates the layout
 * and caches the three views, and each setter writes to one of them.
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

public class ListItemView2 extends BaseListItemView {
	public ListItemView2(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view2);
	}

	/**
	 * A subclass can supply another layout as long as it contains tv_title, tv_des and iv_icon,
	 * since the setters use these fields without null checks.
	 */
	protected ListItemView2(Context context, AttributeSet attrs, int layoutId) {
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

	/**
	 * An empty or null URL leaves the current image.
	 */
	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			AppLog.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageLoaderUtil.loadeImage(iconUrl, icon);
		}
	}

	/**
	 * A null text keeps what is already shown, while an empty string clears it.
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
}
