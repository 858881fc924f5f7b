/*
 * Fills a list row with a title, a description, an icon and a second text held inside the item_a
 * container. The constructor inflates the layout and caches these views. The two text setters
 * always overwrite their view, turning null or empty input into an empty string.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.service.R;

public class ListItemView5 extends BaseListItemView {
	public ListItemView5(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view5);
	}

	protected ListItemView5(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);
		// Looked up through itemA, so the tv_text_b id is matched only inside that container.
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
	}

	private LinearLayout itemA;
	private TextView title;
	private TextView description;
	private ImageView icon;
	private TextView textTvB;

	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			AppLog.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageLoaderUtil.loadeImage(iconUrl, icon);
		}
	}

	/**
	 * text_a fills the description, not the title; the title comes from setTitle.
	 */
	@Override
	public void setText_a(String text) {
		if (!TextUtils.isEmpty(text)) {
			description.setText(text);
		}else {
			description.setText("");
		}
	}

	@Override
	public void setText_b(String text) {
		if (!TextUtils.isEmpty(text)) {
			textTvB.setText(text);
		}else {
			textTvB.setText("");
		}
	}

	@Override
	public void setJump_url(String jump_url) {
		
	}

	/**
	 * Passes the value straight to the title view, including null.
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

}
