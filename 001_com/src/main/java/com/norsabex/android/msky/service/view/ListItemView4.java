/*
 * Displays one image in a list item: the layout is inflated and iv_icon bound in the constructor,
 * and setImage_url fills it from a web address.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.personAdapter;
import com.norsabex.android.msky.service.R;

public class ListItemView4 extends BaseListItemView {

	private ImageView icon;

	public ListItemView4(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view4);
	}

	protected ListItemView4(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		icon = (ImageView) findViewById(R.id.iv_icon);

	}
	
	
	@Override
	public void setImage_url(String image_url) {
		// A value must be non-empty and start with "http" (so "https" passes too); otherwise the
		// call is skipped and the old image stays.
		if (!TextUtils.isEmpty(image_url)&&(image_url.startsWith("http"))) {
			personAdapter.loadImage(image_url, icon);
		}	
	}
	
	
	
}
