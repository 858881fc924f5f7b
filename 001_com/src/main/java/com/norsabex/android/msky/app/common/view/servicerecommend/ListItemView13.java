/*
 * Shows a list row with an icon and one title line. The public constructor passes list_item_view13
 * to the protected one, which inflates it and looks up both views; setIcon_a loads an image URL
 * into the icon and setText_a sets the title.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**  
 * 图片加标题显示
 */
public class ListItemView13 extends BaseListItemView {

	private ImageView icon;

	private TextView title;

	public ListItemView13(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view13);
	}

	/**
	 * A caller may pass another layout id, but it must contain tv_title and iv_icon or the setters
	 * hit a null view.
	 */
	protected ListItemView13(Context context, AttributeSet attrs, int listItemViewIdex) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the views to this view, so the findViewById
		// calls below can find them.
		inflater.inflate(listItemViewIdex, this);

		title = (TextView) findViewById(R.id.tv_title);

		icon = (ImageView) findViewById(R.id.iv_icon);
	}

	/**
	 * Logs through android.util.Log rather than LogUtils. An empty URL leaves the previous image.
	 */
	@Override
	public void setIcon_a(String icon_a) {
		if (!TextUtils.isEmpty(icon_a)) {
			Log.d("ImageLoader", "iconUrl:" + icon_a);
			ServiceInitializer.loadeImage(icon_a, icon);
		}
	}

	/**
	 * text_a fills the title in this view; null or empty clears it.
	 */
	@Override
	public void setText_a(String text_a) {
		if (!TextUtils.isEmpty(text_a)) {
			title.setText(text_a);
		} else {
			title.setText("");
		}
	}

}
