/*
 * A service entrance card with a title, description, icon and one image. Clicking the image starts
 * the activity whose class name was given to setJump_url_a. The click handler reads pm at click
 * time, so setPm may be called before or after the jump setter. On every click, pm is parsed into
 * map, and its ja entry becomes the Parameter extra, falling back to the whole pm string.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.ParamParser;

import java.util.HashMap;
import java.util.Map;

public class ServiceEntranceView extends BaseListItemView {
	private TextView title;
	private TextView description;
	private ImageView icon;
	private ImageView image;
	String pm;
	/**
	 * Overwritten on each click with the parse of pm before it is read there.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	Context mContext;

	public ServiceEntranceView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.home_service_entrance);
		this.mContext = context;
	}

	protected ServiceEntranceView(Context context, AttributeSet attrs, int res) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(res, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		image = (ImageView) findViewById(R.id.iv_image);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	@Override
	public void setDescription(CharSequence description) {
		this.description.setText(description);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			AppLog.log("ImageLoader", "iconUrl:" + iconUrl);
			ServiceInitializer.loadeImage(iconUrl, icon);
		}
	}

	@Override
	public void setText_a(String text) {
		// Unlike setDescription, empty text leaves the current description in place.
		if (!TextUtils.isEmpty(text)) {
			description.setText(text);
		}
	}

	@Override
	public void setImage_url(String url) {
		if (!TextUtils.isEmpty(url)) {
			ServiceInitializer.loadeImage(url, image);
		}
	}

	@Override
	public void setJump_url_a(final String jumpUrl) {

		// An empty value attaches no listener and leaves any listener set earlier in place.
		if (!TextUtils.isEmpty(jumpUrl)) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					try {
						intent.setClass(mContext, Class.forName(jumpUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (!TextUtils.isEmpty(pm)) {
							AppLog.log("CustomComponentPresentationModel:", "pm:" + pm);
							map = ParamParser.parse(pm);
							// For example, if pm parses to a map with ja set, only that value is
							// sent; if parsing yields null or no ja entry, the raw pm string is
							// sent instead.
							if (map != null && map.get("ja") != null) {
								intent.putExtra("Parameter", map.get("ja").toString());
							} else {
								intent.putExtra("Parameter", pm);
							}
						}
						mContext.startActivity(intent);
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void setPm(String pm) {
		this.pm = pm;
	}

}
