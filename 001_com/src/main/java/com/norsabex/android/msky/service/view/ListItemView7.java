/*
 * Shows a list item with a title, icon, four text fields and one image, all bound once in the
 * constructor. Text setters clear their field on empty input, while the image setters skip empty
 * input, so an old image can stay in place. Tapping opens nothing, because setJump_url ignores its
 * value.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.personAdapter;
import com.norsabex.android.msky.service.R;

public class ListItemView7 extends BaseListItemView {

	private ImageView icon;
	private TextView title;
	private TextView description;
	private LinearLayout itemA;
	private TextView textTvB;
	private TextView textTvC;
	private TextView textTvD;
	private ImageView imageIv;


	public ListItemView7(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view8);
	}

	protected ListItemView7(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);
		textTvC = (TextView) itemA.findViewById(R.id.tv_text_c);
		textTvD = (TextView) itemA.findViewById(R.id.tv_text_d);
		// The picture, like text lines b to d, is found inside item_a.
		imageIv = (ImageView) itemA.findViewById(R.id.iv_image);

	}
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}
	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			Logger.debug("ImageLoader", "iconUrl:"+iconUrl);
			personAdapter.loadImage(iconUrl, icon);
		}
	}
	@Override
	public void setText_a(String text_a) {
		if (!TextUtils.isEmpty(text_a)) {
			description.setText(text_a);
		} else {
			description.setText("");
		}
	}
	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			textTvB.setText(text_b);
		} else {
			textTvB.setText("");
		}
	}
	@Override
	public void setText_c(String text_c) {

		// Logs the raw value before showing it; null is printed as "text_cnull".
		Logger.debug("ListItemView7:","text_c"+text_c);
		if (!TextUtils.isEmpty(text_c)) {
			textTvC.setText(text_c);
		} else {
			// Empty or null input blanks the field rather than keeping the previous text.
			textTvC.setText("");
		}
	}
	@Override
	public void setText_d(String text_d) {
		Logger.debug("ListItemView7:","text_d"+text_d);
		if (!TextUtils.isEmpty(text_d)) {
			textTvD.setText(text_d);
		} else {
			textTvD.setText("");
		}
	}
	@Override
	public void setJump_url(String imageUrl) {
	}

	@Override
	public void setImage_url(String image_url) {
		// Only URLs starting with "http" reach the loader; a relative path or an empty string
		// leaves the image unchanged.
		if (!TextUtils.isEmpty(image_url)&&(image_url.startsWith("http"))) {
			personAdapter.loadImage(image_url, imageIv);
		}
	}

}
