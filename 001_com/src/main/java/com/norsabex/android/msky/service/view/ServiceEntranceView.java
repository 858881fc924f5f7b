/*
 * A list item showing a title, description, icon and a clickable image, where tapping the image
 * opens an activity whose class name comes from setJump_url_a. setPm stores a parameter string
 * that is read only at click time, so calling setPm after setJump_url_a still affects the launched
 * intent. On a click, pm is parsed into a map; the "ja" entry's text is sent as the "Parameter"
 * extra if present, otherwise the raw pm string is sent.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A class that represents visual properties of a list item.
 * 列表展示项目
 *
 */
public class ServiceEntranceView extends BaseListItemView {

	private TextView title;
	private TextView description;
	private ImageView icon, image;
	/**
	 * Set only by the public two-argument constructor, after the chained constructor returns. The
	 * click handler uses it to build and start the intent, so it must be set before any image
	 * click.
	 */
	Context context;
	/**
	 * Overwritten on each click with the parse result of pm, so it holds only the latest parse.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	String pm;
	
	protected ServiceEntranceView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		image = (ImageView) findViewById(R.id.iv_image);
	}

	public ServiceEntranceView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.home_service_entrance);
		this.context = context;
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	@Override
	public void setDescription(CharSequence text) {
		description.setText(text);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		if(!TextUtils.isEmpty(iconUrl)){
			Logger.d("ImageLoader", "iconUrl:" + iconUrl);
			ImageLoadUtil.loadImage(iconUrl, icon);
		}
	}

	/**
	 * Unlike setDescription, empty or null text is ignored here and the previous description
	 * stays.
	 */
	@Override
	public void setText_a(String text) {
		if(!TextUtils.isEmpty(text)){
			description.setText(text);
		}
	}
	
	@Override
	public void setImage_url(String image_url) {
		if(!TextUtils.isEmpty(image_url)){
			ImageLoadUtil.loadImage(image_url, image);
		}
	}
	
	@Override
	public void setJump_url_a(final String url) {
		// An empty URL registers nothing, so any listener set by an earlier call remains active.
		if(!TextUtils.isEmpty(url)){
			image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					try {
						// url must be a fully qualified class name; otherwise
						// ClassNotFoundException is caught and only printed, and the click has no
						// visible effect.
						intent.setClass(context, Class.forName(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (!TextUtils.isEmpty(pm)) {
							Logger.d("CustomComponentPresentationModel:", "pm:" + pm);
							map = RecommendServiceUtil.getMapForJson(pm);
							// If the parsed map is non-null and has a non-null "ja" value, that
							// value's toString() is sent. If parsing yields null or there is no
							// "ja", the whole pm string is sent. An empty pm adds no extra at all.
							if (map != null && map.get("ja")!=null) {
								intent.putExtra("Parameter", map.get("ja").toString());
							} else {
								intent.putExtra("Parameter", pm);
							}
						}
						context.startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	public void setPm(String pm) {
		this.pm=pm;
	}
}
