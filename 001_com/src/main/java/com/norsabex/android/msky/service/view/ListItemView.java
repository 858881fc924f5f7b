/*
 * Row with a title, description, icon and an item_a block holding two texts and a button. When the
 * button has a label, clicking it opens the activity whose class name was passed to setJump_url,
 * adding the ju value from the setPm map as the Parameter extra. Text setters clear a field on
 * empty input, so a reused row does not keep old text.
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
import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.Map;

public class ListItemView extends BaseListItemView {
	/**
	 * Parsed from the extra parameter by setPm and read at click time for the ju key.
	 */
	Map<String, Object> map;
	/**
	 * Set only by the public constructor; the click handler uses it to start activities.
	 */
	Context context;

	public ListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.list_item_view);
		this.context = context;
	}

	protected ListItemView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		title = (TextView) findViewById(R.id.tv_title);
		description = (TextView) findViewById(R.id.tv_des);
		icon = (ImageView) findViewById(R.id.iv_icon);
		// item_a must be in the inflated layout, since the next three lookups go through it.
		itemA = (LinearLayout) findViewById(R.id.item_a);
		textTvB = ((TextView) itemA.findViewById(R.id.tv_text_b));
		textTvC = ((TextView) itemA.findViewById(R.id.tv_text_c));
		button = ((TextView) itemA.findViewById(R.id.tv_button));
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
		if (!TextUtils.isEmpty(iconUrl))
			ImageUtil.loadeImage(iconUrl, icon);
	}

	/** 站位 **/
	@Override
	public void setText_a(String text_a) {
	}

	@Override
	public void setText_b(String text_b) {
		// Null or empty input sets an empty string rather than leaving the previous text.
		if (!TextUtils.isEmpty(text_b))
			textTvB.setText(text_b);
		else
			textTvB.setText("");
	}

	@Override
	public void setText_c(String text_c) {
		if (!TextUtils.isEmpty(text_c))
			textTvC.setText(text_c);
		else
			textTvC.setText("");
	}

	@Override
	public void setButton(String button) {
		// Label and listener are set only for a non-empty label; an empty label clears the text
		// but leaves any listener attached earlier in place.
		if (!TextUtils.isEmpty(button)) {
			this.button.setText(button);
			this.button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// jumpUrl is read when the button is clicked, so setJump_url may be called
					// before or after setButton.
					if (!TextUtils.isEmpty(jumpUrl)) {
						Logger.d("ListItemView：", "jumpUrl：" + jumpUrl);
						Intent intent = new Intent();
						try {
							// The jump target is a fully qualified class name loaded by
							// reflection; an unknown name is printed and nothing opens.
							Class<?> class1 = Class.forName(jumpUrl);
							// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is
							// not an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(context, class1);
							if (map != null && map.get("ju") != null) {
								intent.putExtra("Parameter", map.get("ju").toString());
								Logger.d("ListItemView:", "" + map.get("ju").toString());
							}
							context.startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			});

		} else {
			this.button.setText("");
		}
	}

	@Override
	public void setJump_url(String jump_url) {
		jumpUrl = jump_url;
	}

	@Override
	public void setPm(String parameter) {
		Logger.d("ListItemView:", "parameter:" + parameter);
		// The literal string pm is ignored just like empty input; in both cases the earlier map
		// stays.
		if (!TextUtils.isEmpty(parameter) && !parameter.equals("pm")) {
			// The parsed map may be null; the click handler checks for that before reading ju.
			map = RecommendServiceUtil.getMapForJson(parameter);
			if (map != null) {
				Logger.d("ListItemView:", "map:" + map.toString());
			}
		}
	}

	String jumpUrl;
	private TextView title;
	private TextView description;

	private ImageView icon;
	private LinearLayout itemA;
	private TextView button;
	private TextView textTvB;

	private TextView textTvC;

}
