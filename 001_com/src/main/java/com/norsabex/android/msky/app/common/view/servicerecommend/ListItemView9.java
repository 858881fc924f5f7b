/*
 * A list item view with a title, icon, description, three text lines and one image, filled through
 * the BaseListItemView setters, with no click handling of its own. Each text setter shows an empty
 * or null value as blank text, while the image setters skip empty URLs so the previous picture
 * stays.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.DisplayOptions;

/**
 * 1+3文字
 */
public class ListItemView9 extends BaseListItemView {
	private TextView title;
	private TextView description;
	private ImageView icon;
	private LinearLayout itemA;
	private TextView textTvB;
	private TextView textTvC;
	private TextView textTvD;
	private ImageView imageIv;

	public ListItemView9(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view9);
	}

	/**
	 * The inner text and image views are looked up inside item_a, so the inflated layout must
	 * contain that container with those ids.
	 */
	protected ListItemView9(Context context, AttributeSet attrs, int res) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(res, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
		textTvD = (TextView) itemA.findViewById(R.id.tv_text_d);
		imageIv = (ImageView) itemA.findViewById(R.id.iv_image);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			// The icon goes through the shared ServiceInitializer loader, while the main image
			// uses Universal Image Loader directly in setImage_url.
			AppLog.log("ImageLoader", "iconUrl:" + iconUrl);
			ServiceInitializer.loadeImage(iconUrl, icon);
		}
	}

	@Override
	public void setText_a(String text) {
		// Empty or null text clears the field; the b, c and d setters repeat this rule.
		if (!TextUtils.isEmpty(text)) {
			description.setText(text);
		} else {
			description.setText("");
		}
	}

	@Override
	public void setText_b(String text) {
		if (!TextUtils.isEmpty(text)) {
			textTvB.setText(text);
		} else {
			textTvB.setText("");
		}
	}

	@Override
	public void setText_c(String text) {
		if (!TextUtils.isEmpty(text)) {
			textTvC.setText(text);
		} else {
			textTvC.setText("");
		}
	}

	@Override
	public void setText_d(String text) {
		if (!TextUtils.isEmpty(text)) {
			textTvD.setText(text);
		} else {
			textTvD.setText("");
		}
	}

	@Override
	public void setImage_url(String url) {
		// Only strings starting with http are loaded, which covers https too. A value such as a
		// local path or an empty string is ignored, and the image keeps its current content.
		if (!TextUtils.isEmpty(url)&&url.startsWith("http")) {
			ImageLoader.getInstance().displayImage(url, imageIv, DisplayOptions.getDefault(), null);
		}
	}

	@Override
	public void setJump_url(String jump) {
	}

}
