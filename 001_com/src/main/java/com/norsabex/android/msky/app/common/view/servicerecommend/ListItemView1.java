/*
 * Renders a compact list item with only a title text view and an icon from list_item_view1. Title,
 * description and text_a all write to the same tv_title, so whichever RoboBinding sets last is
 * shown, and icon_a loads an image URL into iv_icon.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

public class ListItemView1 extends BaseListItemView {

	private TextView title;
	private ImageView icon;

	public ListItemView1(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view1);
	}

	protected ListItemView1(Context context, AttributeSet attrs, int custom) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(custom, this);

		this.title = (TextView) findViewById(R.id.tv_title);
		this.icon = (ImageView) findViewById(R.id.iv_icon);
	}

	@Override
	public void setTitle(CharSequence titleText) {
		title.setText(titleText);
	}

	@Override
	public void setDescription(CharSequence desc) {
		// Writes into title, not a separate description view, overwriting any text set by setTitle
		// or setText_a.
		title.setText(desc);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			AppLog.log("ListItemView1", "ImageLoader" + "iconUrl:" + iconUrl);
			ServiceInitializer.loadeImage(iconUrl, icon);
		}
	}

	@Override
	public void setText_a(String textA) {
		// Null or empty clears the title, whereas setTitle passes its value straight to setText.
		if (!TextUtils.isEmpty(textA)) {
			title.setText(textA);
		} else {
			title.setText("");
		}
		AppLog.log("ListItemView1", textA);
	}

}
