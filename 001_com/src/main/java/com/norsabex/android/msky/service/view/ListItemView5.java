/*
 * Lays out a list item with a title, icon, description and a second text line inside the item_a
 * container. The constructor inflates the layout and binds the views once, and the setters then
 * fill them. Empty text clears a field, while an empty icon URL leaves the old icon in place.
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

public class ListItemView5 extends BaseListItemView {

	private ImageView icon;
	private TextView title;
	private TextView description;
	private LinearLayout itemA;
	private TextView textTvB;

	public ListItemView5(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view5);
	}

	protected ListItemView5(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		
		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);
		// Searched inside item_a rather than the whole item, so the id only needs to be unique
		// within that container.
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);

	}
	
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}
	@Override
	public void setIcon_a(String iconUrl) {
		// An empty URL skips loading, so the previous icon stays visible.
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
			// Empty or null input clears the field, so no earlier description remains.
			description.setText("");
		}
	}

	/**
	 * Ignores its value, so this item opens nothing when tapped.
	 */
	@Override
	public void setJump_url(String imageUrl) {
	}
	@Override
	public void setText_b(String text_b) {
		if (!TextUtils.isEmpty(text_b)) {
			textTvB.setText(text_b);
		} else {
			// Same rule as the description: empty input blanks the line.
			textTvB.setText("");
		}
	}
}
