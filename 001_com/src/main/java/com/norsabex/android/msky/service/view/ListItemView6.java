/*
 * Shows a list item with a title, icon, two text lines and an optional button that opens an
 * activity. setJump_url stores the target class name and setPm parses a JSON parameter string into
 * map. Both are read only when tv_button is tapped, so they must be set before the tap to take
 * effect. setButton shows the button only when it has a label.
 */
package com.norsabex.android.msky.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.personAdapter;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

/**
 * Acts as its own click listener; onClick filters the event by view id.
 */
public class ListItemView6 extends BaseListItemView implements View.OnClickListener {

	private ImageView icon;
	private TextView title;
	private TextView description;
	private LinearLayout itemA;
	private TextView button;
	private TextView textTvB;
	private String jumpUrl;
	private Context context;
	/**
	 * Null until setPm gets non-empty input; a later empty input keeps the old map.
	 */
	private Map<String,Object> map;

	public ListItemView6(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view6);
		this.context = context;
	}

	protected ListItemView6(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);

		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		itemA = (LinearLayout) findViewById(R.id.item_a);
		// The button and text b are looked up inside item_a, not across the whole item.
		button = (TextView) itemA.findViewById(R.id.tv_button);
		textTvB = (TextView) itemA.findViewById(R.id.tv_text_b);

		button.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	@Override
	public void setIcon_a(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			Logger.debug("ImageLoader", "iconUrl:" + iconUrl);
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
	public void setButton(String button) {
		if (!TextUtils.isEmpty(button)) {
			this.button.setText(button);
			this.button.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a button without a label takes no space in the row.
			this.button.setVisibility(View.GONE);
		}
	}

	@Override
	public void setJump_url(String jump_url) {
		this.jumpUrl = jump_url;

	}

	@Override
	public void setPm(String parameter) {

		if (!TextUtils.isEmpty(parameter)) {
			map = RecommendServiceUtil.getMapForJson(parameter);
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		if (view.getId() == R.id.tv_button) {

			try {
				// Class.forName with a null or unknown jumpUrl throws. Both cases are caught
				// below, logged and reported through Logger.upload, and nothing starts.
				intent.setClass(context, Class.forName(jumpUrl));
				// NEW_TASK allows starting from a Context that may not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Only the "ju" entry is sent, as the string extra "Parameter"; without it the
				// intent carries no extra.
				if (map != null&&map.get("ju")!=null) {
					Logger.debug("ListItemView6:", "ju:"+ map.get("ju").toString());
					if (map.containsKey("ju")) {
						intent.putExtra("Parameter", map.get("ju").toString());
					} else {
						intent.putExtra("Parameter", map.toString());
					}
				}
				context.startActivity(intent);
			} catch (ClassNotFoundException e) {
				Logger.error(ListItemView6.class.getSimpleName(), e);
				Logger.upload(context, "servicerecommend ListItemView6 Exception", e);

			} catch (NullPointerException en) {
				Logger.error(ListItemView6.class.getSimpleName(), en);
				Logger.upload(context, "servicerecommend ListItemView6 Exception", en);
			}

		}
	}
}
